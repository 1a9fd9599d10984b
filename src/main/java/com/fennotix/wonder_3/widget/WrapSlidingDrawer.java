/*
 * Sizes a SlidingDrawer to its handle plus content instead of filling the parent. Along the
 * drawer's axis the measured size is handle + topOffset + content, and across it the larger of the
 * two. The constructors read the orientation and topOffset attributes that onMeasure needs.
 */
package com.fennotix.wonder_3.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 按Handle和Content的实际大小重新测量SlidingDrawer的宽高，
 * Handle占自身宽高，content位于handle的右面或者下面。
 */
public class WrapSlidingDrawer extends SlidingDrawer {

	/**
	 * Pixel gap from the topOffset attribute, counted into the measured length along the axis; it
	 * defaults to 0.
	 */
	private int topOffset;
	private boolean isVertical;

	public WrapSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 1 表示竖直方向
		int orientation = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "orientation", 1);
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.topOffset });
		topOffset = (int) a.getDimension(0, 0);
		a.recycle();
		// Orientation value 1, also the default when the attribute is absent, means vertical; any
		// other value means horizontal.
		isVertical = (orientation == 1);
	}

	public WrapSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		int orientation = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "orientation", 1);
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.topOffset }, defStyle, 0);
		topOffset = (int) a.getDimension(0, 0);
		a.recycle();
		isVertical = (orientation == 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		int parentWidth = 0;
		int parentHeight = 0;
		final View handle = getHandle();
		final View content = getContent();
		// Measure the handle
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		// Content gets the height left after the handle and offset, keeping the parent's mode. An
		// 800 px spec, 60 px handle and 20 px offset give content a 720 px limit; if it uses 500,
		// the drawer measures 580 tall.
		if (isVertical) {
			// 将多余的部分给content
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					heightSpecSize - handle.getMeasuredHeight() - topOffset,
					heightSpecMode));

			parentHeight += handle.getMeasuredHeight() + topOffset
					+ content.getMeasuredHeight();
			parentWidth = content.getMeasuredWidth();
			if (handle.getMeasuredWidth() > parentWidth) {
				parentWidth = handle.getMeasuredWidth();
			}

		} else {
			// 去除handle的宽度，就是content可使用的空间
			int contentWidthSpecSize = widthSpecSize
					- handle.getMeasuredWidth() - topOffset;
			getContent().measure(
					MeasureSpec.makeMeasureSpec(contentWidthSpecSize,
							widthSpecMode), heightMeasureSpec);

			parentWidth += handle.getMeasuredWidth() + topOffset
					+ content.getMeasuredWidth();
			parentHeight = content.getMeasuredHeight();
			if (handle.getMeasuredHeight() > parentHeight) {
				parentHeight = handle.getMeasuredHeight();
			}

		}

		// The drawer's size comes only from its children's measured sizes, not straight from the
		// incoming spec sizes.
		setMeasuredDimension(parentWidth, parentHeight);
	}
}
