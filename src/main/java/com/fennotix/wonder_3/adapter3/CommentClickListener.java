/*
 * Opens FindPingLunActivity for one feed item when its comment area is tapped, passing the item id
 * under the "id" extra.
 */
package com.fennotix.wonder_3.adapter3;

import android.content.Intent;
import android.view.View;

import com.fennotix.wonder_3.activity.find.FindPingLunActivity;
import com.fennotix.wonder_3.model.find.FeedItem;

class CommentClickListener implements View.OnClickListener {
	final FeedAdapter adapter;
	private final FeedItem item;
	
	CommentClickListener(FeedAdapter adapter, FeedItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Taps on a pending item fall through with no action; only settled items start the
		// activity.
		if(item.isPending()){
		}else{
			Intent intent = new Intent(adapter.context, FindPingLunActivity.class);
			intent.putExtra("id", item.getId());
			adapter.context.startActivity(intent);
		}
	}
	
}
