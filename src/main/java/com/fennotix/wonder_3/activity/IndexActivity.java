/*
 * Start screen that sizes its logo and two buttons through ScreenAdapter and hands their taps to
 * separate listener classes, each of which is given this activity. When a screen launched from
 * here returns result code 10000, it moves straight on to TabActivity through
 * startActivityForFinish.
 */
package com.fennotix.wonder_3.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.base.BaseActivity;
import com.fennotix.wonder_3.util.ScreenAdapter;

public class IndexActivity extends BaseActivity {
	Button touchButton;
	Button startButton;
	private ImageView logoImage;
	private Activity activity;
	private CachePut cachePut = new CachePut();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 10000) {
			Intent mIntent = new Intent();
			mIntent.setClass(IndexActivity.this, TabActivity.class);
			startActivityForFinish(mIntent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		activity = this;
		logoImage = (ImageView) findViewById(R.id.iv_index_logo);
		startButton = (Button) findViewById(R.id.btn_start);
		touchButton = (Button) findViewById(R.id.btn_touch_tab);
		ScreenAdapter adapter = new ScreenAdapter(this);
		adapter.adaptRelativeLayout(logoImage, 163, 217, 250, 0, 0, 0);
		adapter.adaptRelativeLayout(touchButton, 509, 77, 31, 0, 0, 0);
		adapter.adaptRelativeLayout(startButton, 509, 77, 400, 0, 0, 0);
		// touchButton carries both a touch listener and a click listener. Android calls the touch
		// listener first, so the click listener fires only when the touch listener does not
		// consume the event.
		touchButton.setOnTouchListener(new IndexTabTouchListener(this));
		startButton.setOnClickListener(new IndexLoginClickListener(this));
		touchButton.setOnClickListener(new IndexRegisterClickListener(this));
	}
	

}
