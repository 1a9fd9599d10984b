/*
 * Orders records by descending toCompactDate value, comparing rhs against lhs and so reversing
 * that value's natural order.
 */
package com.fennotix.wonder_3.request;

import com.fennotix.wonder_3.bean.DateRecord;

import java.util.Comparator;

/**
 * 
 * 说   明：排序，主题排序
 */
class ThemeComparator implements Comparator<DateRecord> {

	@Override
	public int compare(DateRecord lhs, DateRecord rhs) {
		int compare = rhs.toCompactDate().compareTo(lhs.toCompactDate());
		return compare;
	}

}
