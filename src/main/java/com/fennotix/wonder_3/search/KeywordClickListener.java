/*
 * Starts SearchResultActivity with the tapped row's keyword as the "key_word" extra. The
 * SearchBean is read from the adapter's list at click time, using the position captured at bind.
 */
package com.fennotix.wonder_3.search;

import android.content.Intent;
import android.view.View;

import com.fennotix.wonder_3.activity.arbook.SearchResultActivity;
import com.fennotix.wonder_3.search2.SearchBean;

class KeywordClickListener implements View.OnClickListener {

	final KeywordAdapter adapter;
	private final int position;

	KeywordClickListener(KeywordAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SearchResultActivity.class);
		intent.putExtra("key_word", ((SearchBean) adapter.items.get(position)).getKeyword());
		adapter.context.startActivity(intent);
	}
}
