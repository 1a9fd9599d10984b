/*
 * Compares FeedItem entries by their time strings for sorting through the raw Comparator
 * interface.
 */
package com.fennotix.wonder_3.activity.find;

import com.fennotix.wonder_3.model.find.FeedItem;

import java.util.Comparator;

class FriendNewsComparator implements Comparator {

	final Friend_newsActivity activity;

	FriendNewsComparator(Friend_newsActivity activity) {
		this.activity = activity;
	}
    // Sorts in descending order
    public int compareItems(FeedItem feeditem, FeedItem feeditem1)
    {
        // Reading the second item's time first reverses String order: for times "09:30" and
        // "10:00", "10:00".compareTo("09:30") is positive, so the "10:00" item comes first.
        String s = feeditem1.getTime();
        String s1 = feeditem.getTime();
        return s.compareTo(s1);
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        // Both arguments are cast, so the sorted list must hold only FeedItem objects.
        return compareItems((FeedItem)obj, (FeedItem)obj1);
    }
}
