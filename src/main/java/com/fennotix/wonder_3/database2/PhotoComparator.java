/*
 * Orders PhotoItem objects by server id in ascending string order.
 */
package com.fennotix.wonder_3.database2;

import com.fennotix.wonder_3.bean.PhotoItem;

import java.util.Comparator;

/**
 * 照片按服务器ID排序
 *
 *
 */
class PhotoComparator implements Comparator{

	final PhotoDao photoDao;

	PhotoComparator(PhotoDao photoDao) {
		this.photoDao = photoDao;
	}

	public int compareByServerId(PhotoItem item1, PhotoItem item2){
		// This is string order, not numeric: server ids "12" and "9" put "12" first.
		return item1.getServerId().compareTo(item2.getServerId());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByServerId((PhotoItem) o1, (PhotoItem) o2);
	}
}
