/*
 * Orders DateRecord items newest-first by comparing their compact date strings in reverse.
 */
package com.fennotix.wonder_3.database2;

import com.fennotix.wonder_3.bean.DateRecord;

import java.util.Comparator;

/**
 * 排序ClassPhotoDao
 *
 *
 */
class ClassPhotoComparator implements Comparator{

	final ClassPhotoDao classPhotoDao;

	ClassPhotoComparator(ClassPhotoDao classPhotoDao) {
		this.classPhotoDao = classPhotoDao;
	}

	/**
	 * 宝贝成长记录排序规则
	 * @param dateRecord1
	 * @param dateRecord2
	 * @return
	 */
	public int compareByOrder(DateRecord dateRecord1, DateRecord dateRecord2){
		String fistRecord = dateRecord1.toCompactDate();
		String finalRecord = dateRecord2.toCompactDate();

		// Comparing the second against the first gives descending string order: with compact
		// strings "b" and "a", "b" comes first.
		return finalRecord.compareTo(fistRecord);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByOrder((DateRecord) o1, (DateRecord) o2);
	}
	
}
