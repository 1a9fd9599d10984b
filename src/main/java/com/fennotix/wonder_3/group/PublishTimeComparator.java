package com.fennotix.wonder_3.group;

import java.util.Comparator;

import com.fennotix.wonder_3.model.find.FeedItem;

/**
 * 时间比较器
 *
 */
class PublishTimeComparator implements Comparator {
	final WdGroupFragment parentFragment;

	PublishTimeComparator(WdGroupFragment pageHandler) {
		this.parentFragment = pageHandler;
	}

	public int compareByPublishTime(FeedItem bean1, FeedItem bean2) {

		return bean2.getPublishTime().compareTo(bean1.getPublishTime());

	}

	@Override
	public int compare(Object v1, Object v2) {
		return compareByPublishTime((FeedItem) (v1), (FeedItem) (v2));
	}
}
