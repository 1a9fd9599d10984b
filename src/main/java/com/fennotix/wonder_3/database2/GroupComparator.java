/*
 * Sorts FeedItem objects by create time, latest first, using reversed string comparison.
 */
package com.fennotix.wonder_3.database2;

import com.fennotix.wonder_3.model.find.FeedItem;

import java.util.Comparator;

/**
 * 动态按创建时间倒序排序
 */
class GroupComparator implements Comparator {

    final GroupDao groupDao;

    GroupComparator(GroupDao groupDao) {
        this.groupDao = groupDao;
    }

    public int compareByCreateTime(FeedItem feedItem1, FeedItem feedItem2) {
        String aCount = feedItem1.getCreateTime();
        String bCount = feedItem2.getCreateTime();
        // This is plain string order, reversed. Create times "9" and "10" put "9" first, since '9'
        // is greater than '1'.
        return bCount.compareTo(aCount);
    }


    @Override
    public int compare(Object o1, Object o2) {
        return compareByCreateTime((FeedItem) o1, (FeedItem) o2);
    }

}
