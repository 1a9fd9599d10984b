/*
 * Callback that FeedAdapter fires when a row's bottom layout is tapped.
 */
package com.fennotix.wonder_3.adapter;

import android.view.View;

public interface OnCommentActionListener {

	public void onCommentAction(View view, int position);

}
