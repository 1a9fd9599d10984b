/*
 * GridView that swallows every ACTION_MOVE touch event, so dragging cannot scroll the grid. Down,
 * up and other actions still reach it and its children.
 */
package com.fennotix.wonder_3.publishtools.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 直接继承原生GridView，在滑动(ACTION_MOVE)时将事件拦截，不再分发下去
 *
 */
public class StationaryGridview extends GridView {
	
	public StationaryGridview(Context context) {
		super(context);
	}
	
	public StationaryGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public StationaryGridview(Context context, AttributeSet attrs, int arg3) {
		super(context, attrs, arg3);
	}
	
	/**
	 * @see android.view.View#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true without calling super marks the move as handled, so neither this view's
		// scrolling nor any child ever sees it.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
