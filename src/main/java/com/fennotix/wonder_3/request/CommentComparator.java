/*
 * Orders comments in descending createTime order by comparing rhs's value against lhs's, reversing
 * their natural order.
 */
package com.fennotix.wonder_3.request;

import com.fennotix.wonder_3.bean.CommentBean;

import java.util.Comparator;

/**
 * 
 * 说   明：评论排序
 */
class CommentComparator implements Comparator<CommentBean> {

	@Override
	public int compare(CommentBean lhs, CommentBean rhs) {
		int compare = rhs.getCreateTime().compareTo(lhs.getCreateTime());
		return compare;
	}

}
