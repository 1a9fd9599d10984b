/*
 * Orders list items by descending id, comparing rhs's id against lhs's and so reversing the ids'
 * natural order.
 */
package com.fennotix.wonder_3.request;

import com.fennotix.wonder_3.bean.ListItem;

import java.util.Comparator;

/**
 * 
 * 说   明：按id倒序排列班级老师
 */
class TeacherComparator implements Comparator<ListItem> {

	@Override
	public int compare(ListItem lhs, ListItem rhs) {
		int compare = rhs.getId().compareTo(lhs.getId());
		return compare;
	}

}
