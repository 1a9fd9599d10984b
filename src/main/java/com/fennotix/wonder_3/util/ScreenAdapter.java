/*
 * Scales sizes from a 720×1280 design layout to the real screen and converts dp and sp to pixels.
 * The constructor reads the display metrics once and derives three factors. widthScale applies to
 * left and right margins, heightScale to top and bottom margins, and the smaller of the two,
 * scale, to widths, heights and text. Each adapt method edits the view's existing layout params in
 * place, so it must match the view's parent layout type.
 */
package com.fennotix.wonder_3.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

public class ScreenAdapter {
	/** 屏幕缩放比例 */
	private float scale;
	/** 屏幕宽度缩放比例 */
	private float widthScale;
	/** 屏幕高度缩放比例 */
	private float heightScale;
	/** 字体缩放比例 */
	private float scaledDensity;
	/** 屏幕分辨率 */
	public int densityDpi;
	/**
	 * Pixels per dp derived from densityDpi over the 160 dpi baseline; dpToPx uses it, while
	 * densityToPx uses density directly.
	 */
	private float dpiScale;
	public float density;
	/** 设计图尺寸 */
	private static int designWidth = 720;
	private static int designHeight = 1280;

	public ScreenAdapter(Context context) {
		initDisplayMetrics(context);
	}

	/**
	 * 初始化各种参数
	 */
	private void initDisplayMetrics(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Takes the longer side as height and the shorter as width, so the factors stay the same
		// in landscape and portrait.
		int height = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
		int width = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
		scaledDensity = metrics.scaledDensity;
		densityDpi = metrics.densityDpi;
		density = metrics.density;
		// For a 1080×2340 screen, widthScale is 1080/720 = 1.5 and heightScale is 2340/1280 ≈
		// 1.83.
		widthScale = width * 1.0f / designWidth;
		heightScale = height * 1.0f / designHeight;
		// The smaller factor is used so scaled widths and heights keep the design's proportions
		// and fit both sides; in the example above, scale is 1.5.
		scale = widthScale < heightScale ? widthScale : heightScale;
		// 480 dpi gives 3.0, so dpToPx(10) returns 30.
		dpiScale = densityDpi * 1.0f / 160;
	}

	public float getScale() {
		return scale;
	}

	public int dpToPx(float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
		return (int) (dp * dpiScale + 0.5f);
	}

	public int scaleSize(int width) {
		// Truncates without rounding: 15 at scale 1.5 gives 22.
		return (int) (width * scale);
	}

	/**
	 * 根据原始尺寸进行自动适配View在LinearLayout中的布局
	 */
	public void adaptLinearLayout(View view, float width, float height, float top, float left, float right, float bottom) {
		// Throws ClassCastException unless the view's parent is a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		// A zero argument means leave as is, so none of these methods can set a size or margin to
		// 0.
		if (width != 0) {
			params.width = (int) (width * scale);
		}
		if (height != 0) {
			params.height = (int) (height * scale);
		}
		if (top != 0) {
			// Vertical margins follow heightScale and horizontal ones follow widthScale, so on
			// tall screens gaps stretch more than the view itself.
			params.topMargin = (int) (top * heightScale);
		}
		if (bottom != 0) {
			params.bottomMargin = (int) (bottom * heightScale);
		}
		if (left != 0) {
			params.leftMargin = (int) (left * widthScale);
		}
		if (right != 0) {
			params.rightMargin = (int) (right * widthScale);
		}
	}

	public int spToPx(float sp) {
		return (int) (sp * scaledDensity + 0.5f);
	}

	/**
	 * Text size in sp for a design size: twice the size, scaled like the other sizes.
	 */
	public float scaleTextSize(int size) {
		// 12 at scale 1.5 gives 36.
		return size * 2 * scale;
	}

	public int scaleWidth(int width) {
		return (int) (width * widthScale);
	}

	/**
	 * 根据原始尺寸进行自动适配View在RelativeLayout中的布局
	 */
	public void adaptRelativeLayout(View view, float width, float height, float top, float left, float right, float bottom) {
		// Same rules as adaptLinearLayout, but the parent must be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (width != 0) {
			params.width = (int) (width * scale);
		}
		if (height != 0) {
			params.height = (int) (height * scale);
		}
		if (top != 0) {
			params.topMargin = (int) (top * heightScale);
		}
		if (bottom != 0) {
			params.bottomMargin = (int) (bottom * heightScale);
		}
		if (left != 0) {
			params.leftMargin = (int) (left * widthScale);
		}
		if (right != 0) {
			params.rightMargin = (int) (right * widthScale);
		}
	}

	public int densityToPx(float dp) {
		// Rounds to the nearest pixel using the metrics' density factor.
		return (int) (dp * density + 0.5f);
	}

	public int scaleHeight(int height) {
		return (int) (height * heightScale);
	}

	/**
	 * 根据原始尺寸进行自动适配View在FrameLayout中的布局
	 */
	public void adaptFrameLayout(View view, float width, float height, float top, float left, float right, float bottom) {
		// Same rules as adaptLinearLayout, but the parent must be a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		if (width != 0) {
			params.width = (int) (width * scale);
		}
		if (height != 0) {
			params.height = (int) (height * scale);
		}
		if (top != 0) {
			params.topMargin = (int) (top * heightScale);
		}
		if (bottom != 0) {
			params.bottomMargin = (int) (bottom * heightScale);
		}
		if (left != 0) {
			params.leftMargin = (int) (left * widthScale);
		}
		if (right != 0) {
			params.rightMargin = (int) (right * widthScale);
		}
	}

	/**
	 * 根据原始尺寸进行自动适配RadioGroup中的RadioButton的布局
	 */
	public void adaptRadioGroup(View view, float width, float height, float top, float left, float right, float bottom) {
		// Same rules as adaptLinearLayout, but the parent must be a RadioGroup.
		RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) view.getLayoutParams();
		if (width != 0) {
			params.width = (int) (width * scale);
		}
		if (height != 0) {
			params.height = (int) (height * scale);
		}
		if (top != 0) {
			params.topMargin = (int) (top * heightScale);
		}
		if (bottom != 0) {
			params.bottomMargin = (int) (bottom * heightScale);
		}
		if (left != 0) {
			params.leftMargin = (int) (left * widthScale);
		}
		if (right != 0) {
			params.rightMargin = (int) (right * widthScale);
		}
	}

}
