/*
 * Places a colored View behind the status bar and the navigation bar when the activity's window
 * makes them translucent. On API 19 and up, the constructor works out translucency from the theme
 * and the window flags and builds a SystemBarConfig from it. It then adds one hidden view for each
 * translucent bar to the decor view. Later calls set a color, drawable or resource for each bar,
 * and setTintVisible shows or hides the views. Every call that touches a bar is skipped when that
 * bar got no view.
 */
package com.fennotix.wonder_3.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTint {

	private boolean tintVisible;
	private boolean translucentStatus;
	private boolean translucentNav;

	private View statusBarView;
	private View navBarView;

	private final SystemBarConfig config;

	/**
	 * Read once at class load through reflection; it stays null below API 19 or when the lookup
	 * throws.
	 */
	static String hardwareKeysProp;

	static {
		if (Build.VERSION.SDK_INT >= 19) {
			final String propName = "qemu.hw.mainkeys";
			final String propClass = "android.os.SystemProperties";
			try {
				Class<?> clazz = Class.forName(propClass);
				Method getter = clazz.getDeclaredMethod("get", String.class);
				getter.setAccessible(true);
				// The null target works because SystemProperties.get is static; catching Throwable
				// also covers a missing class or denied access.
				hardwareKeysProp = (String)getter.invoke(null, propName);
			} catch (Throwable t) {
				hardwareKeysProp = null;
			}
		}
	}

	@TargetApi(19)
	public SystemBarTint(Activity activity) {
		Window window = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup)window.getDecorView();

		if (Build.VERSION.SDK_INT >= 19) {
			TypedArray a = activity.obtainStyledAttributes(new int[]{
					android.R.attr.windowTranslucentStatus,
					android.R.attr.windowTranslucentNavigation
			});
			// Recycle runs in finally, so the TypedArray is given back even if a read throws.
			try {
				translucentStatus = a.getBoolean(0, false);
				translucentNav = a.getBoolean(1, false);
			} finally {
				a.recycle();
			}

			WindowManager.LayoutParams attrs = window.getAttributes();
			// Window flags can only switch translucency on; they never turn off what the theme
			// set.
			if ((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
				translucentStatus = true;
			}
			if ((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
				translucentNav = true;
			}
		}

		config = new SystemBarConfig(activity, translucentStatus, translucentNav);
		// The config is built before this clear, but translucentNav must be cleared before
		// addStatusBarView runs, because that method reads it to set the right margin.
		if (!config.hasNavigationBar()) {
			translucentNav = false;
		}

		if (translucentStatus) {
			addStatusBarView(activity, decorViewGroup);
		}
		if (translucentNav) {
			addNavBarView(activity, decorViewGroup);
		}
	}

	private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
		statusBarView = new View(context);
		FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
		mParams.gravity = Gravity.TOP;

		// When the navigation bar sits at the side, the status view stops short by that bar's
		// width so the two views do not overlap.
		if (translucentNav && !config.isNavigationAtBottom()) {
			mParams.rightMargin = config.getNavigationBarWidth();
		}

		statusBarView.setLayoutParams(mParams);
		// ARGB 0x99000000 is black at alpha 0x99, about 60 percent opaque.
		statusBarView.setBackgroundColor(0x99000000);
		statusBarView.setVisibility(View.GONE);
		decorViewGroup.addView(statusBarView);
	}

	private void addNavBarView(Context context, ViewGroup decorViewGroup) {
		navBarView = new View(context);
		FrameLayout.LayoutParams mParams;
		// A bottom bar gets a full-width strip as tall as the bar; a side bar gets a full-height
		// strip as wide as the bar, placed on the right.
		if (config.isNavigationAtBottom()) {
			mParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
			mParams.gravity = Gravity.BOTTOM;
		} else {
			mParams = new FrameLayout.LayoutParams(
					config.getNavigationBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
			mParams.gravity = Gravity.RIGHT;
		}

		navBarView.setLayoutParams(mParams);
		navBarView.setBackgroundColor(0x99000000);
		navBarView.setVisibility(View.GONE);
		decorViewGroup.addView(navBarView);
	}

	public SystemBarConfig getConfig() {
		return config;
	}

	public void setTintColor(int color) {
		setStatusBarColor(color);
		setNavBarColor(color);
	}

	public void setTintDrawable(Drawable drawable) {
		setStatusBarDrawable(drawable);
		setNavBarDrawable(drawable);
	}

	public void setTintVisible(boolean isVisible) {
		tintVisible = isVisible;
		// Views exist only for bars whose flag stayed true, so these guards keep the calls off
		// null fields.
		if (translucentStatus) statusBarView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		if (translucentNav) navBarView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	public void setTintResource(int resource) {
		setStatusBarResource(resource);
		setNavBarResource(resource);
	}

	public void setStatusBarDrawable(Drawable drawable) {
		if (translucentStatus) statusBarView.setBackgroundDrawable(drawable);
	}

	public void setStatusBarColor(int color) {
		if (translucentStatus) statusBarView.setBackgroundColor(color);
	}

	public void setNavBarDrawable(Drawable drawable) {
		if (translucentNav) navBarView.setBackgroundDrawable(drawable);
	}

	public void setStatusBarResource(int resource) {
		if (translucentStatus) statusBarView.setBackgroundResource(resource);
	}

	public void setNavBarColor(int color) {
		if (translucentNav) navBarView.setBackgroundColor(color);
	}

	public void setNavBarResource(int resource) {
		if (translucentNav) navBarView.setBackgroundResource(resource);
	}
}
