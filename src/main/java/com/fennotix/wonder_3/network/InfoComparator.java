/*
 * Sort order that InfoListClient.parseInfos hands to Collections.sort after merging a page into
 * its item list.
 */
package com.fennotix.wonder_3.network;

import com.fennotix.wonder_3.model.find.FeedItem;

import java.util.Comparator;

// Orders feed items by descending sort key.
class  InfoComparator implements Comparator
{
	final InfoListClient client;
	InfoComparator(InfoListClient infolistClient){
		this.client = infolistClient;
	}
	public int compareItems(FeedItem obj1, FeedItem obj2){
	    // Comparing obj2 to obj1 reverses the natural key order, so the largest key sorts first.
	    return obj2.getSortKey().compareTo(obj1.getSortKey());
	}
	@Override
	public int compare(Object obj1, Object obj2)
    {
        return compareItems((FeedItem)obj1, (FeedItem)obj2);
    }
}
