package com.fennotix.wonder_3.search2;

import java.util.LinkedList;

/**
 * 一行热门关键字：entries holds the SearchBean items laid out in one row of the hot keyword list.
 */
public class SearchList {
    public final LinkedList entries = new LinkedList();

    public SearchList() {
    }
}
