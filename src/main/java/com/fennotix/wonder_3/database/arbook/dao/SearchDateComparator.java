/*
 * Orders SearchBean objects newest first by comparing their date strings in reverse text order,
 * for SearchDao.loadSearches.
 */
package com.fennotix.wonder_3.database.arbook.dao;

import com.fennotix.wonder_3.search2.SearchBean;

import java.util.Comparator;

//按日期倒序排列搜索记录
class SearchDateComparator implements Comparator {
	final SearchDao searchDao;
	SearchDateComparator(SearchDao searchDao){
		this.searchDao = searchDao;
	}
	public int compareByDateDesc(SearchBean sb1, SearchBean sb2){
		// Swapping the operands reverses String.compareTo, so the string that sorts later comes
		// first. A null date throws NullPointerException.
		return sb2.getDate().compareTo(sb1.getDate());
	}
	@Override
	public int compare(Object o1, Object o2) {
		return compareByDateDesc((SearchBean)o1,(SearchBean)o2);
	}
}
