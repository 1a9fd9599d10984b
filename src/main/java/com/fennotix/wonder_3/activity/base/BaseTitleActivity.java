/*
 * Adds a title bar with back and forward buttons inside the base activity's frame. onCreate first
 * lets BaseActivity install its layout, then inflates base_title into that frame and takes
 * base_title's inner content frame. Later subclass setContentView calls, which must follow
 * super.onCreate, therefore land inside base_title. Back clicks go to onBackward, which finishes
 * through finishForAnim, while forward clicks and title double clicks go to empty hooks for
 * subclasses to override. Subclasses also get a CachePut and a CacheGet.
 */
package com.fennotix.wonder_3.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.info.ClickGuard;
import com.fennotix.wonder_3.util.ScreenAdapter;

public class BaseTitleActivity extends BaseActivity implements View.OnClickListener {
	private Button mBackwardbButton;
	private FrameLayout mContentLayout;
	private Button mForwardButton;
	private TextView mTitleTextView;
	private RelativeLayout rl_title;
	private ScreenAdapter sizeAdapter;
    public CachePut cachePut = new CachePut();
    protected CacheGet cacheGet = new CacheGet();

	@Override
	public void onClick(View v) {
		// Only the two title buttons are handled; any other id falls through with no action.
		switch (v.getId()) {
		case R.id.button_backward:
			onBackward(v);
			break;
		case R.id.button_forward:
			onForward(v);
			break;
		}
	}

	private void setupViews() {
		// This goes through BaseActivity.setContentView, so base_title is inflated into the base
		// frame.
		super.setContentView(R.layout.base_title);
		sizeAdapter = new ScreenAdapter(this);
		rl_title = (RelativeLayout) findViewById(R.id.base_title_title);
		sizeAdapter.adaptLinearLayout(rl_title, 0.0F, 100.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		mTitleTextView = (TextView) findViewById(R.id.base_title_tv_title);
		// This inner frame, not BaseActivity's, receives every later subclass setContentView.
		mContentLayout = (FrameLayout) findViewById(R.id.content);
		mBackwardbButton = (Button) findViewById(R.id.button_backward);
		mForwardButton = (Button) findViewById(R.id.button_forward);
		sizeAdapter.adaptRelativeLayout(mBackwardbButton, 53.0F, 53.0F, 0.0F, 30.0F, 0.0F, 0.0F);
		mBackwardbButton.setOnClickListener(this);
		mForwardButton.setOnClickListener(this);
		// Title clicks go through ClickGuard to TitleTouchListener, which forwards only double
		// clicks to onTitleDoubleClick.
		ClickGuard.bindDebouncedClick(mTitleTextView, new TitleTouchListener(this));
	}

	public void hideTitleBar() {
		// GONE removes the bar from layout; showTitleBar brings it back.
		rl_title.setVisibility(View.GONE);
	}

	protected void onBackward(View view) {
		// The default back action uses finishForAnim's alpha pair instead of finish's slide pair.
		finishForAnim();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after BaseActivity.onCreate has built the outer frame, which the
		// super.setContentView in setupViews needs.
		setupViews();
	}

	protected void onForward(View view) {
	}

	protected void onTitleDoubleClick() {
	}

	@Override
	public void setContentView(int layoutResID) {
		// mContentLayout is null until setupViews runs, so calling this before super.onCreate
		// fails.
		mContentLayout.removeAllViews();
		View.inflate(this, layoutResID, mContentLayout);
		onContentChanged();
	}

	@Override
	public void setContentView(View view) {
		mContentLayout.removeAllViews();
		mContentLayout.addView(view);
		onContentChanged();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mContentLayout.removeAllViews();
		mContentLayout.addView(view, params);
		onContentChanged();
	}

	@Override
	public void setTitle(int titleId) {
		// Title text goes to the bar's TextView instead of the window title.
		mTitleTextView.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitleTextView.setText(title);
	}

	@Override
	public void setTitleColor(int textColor) {
		mTitleTextView.setTextColor(textColor);
	}

	protected void showBackwardView(boolean flag) {
		if (mBackwardbButton != null) {
			if (flag) {
				mBackwardbButton.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the button's space in the bar, unlike GONE.
				mBackwardbButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void showForwardViewImg(int backgroundResource, boolean flag, int width, int height) {
		if (mForwardButton != null) {
			if (flag) {
				mForwardButton.setVisibility(View.VISIBLE);
				mForwardButton.setBackgroundResource(backgroundResource);
				// width and height go straight to ScreenAdapter with fixed extra values, after the
				// background is set.
				sizeAdapter.adaptRelativeLayout(mForwardButton, width, height, 0.0F, 0.0F, 40.0F, 0.0F);
			} else {
				mForwardButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void showForwardViewText(String title, boolean flag) {
		if (mForwardButton != null) {
			if (flag) {
				mForwardButton.setVisibility(View.VISIBLE);
				// Only the text changes; background and size stay as earlier calls left them.
				mForwardButton.setText(title);
			} else {
				mForwardButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void showTitleBar() {
		rl_title.setVisibility(View.VISIBLE);
	}

}
