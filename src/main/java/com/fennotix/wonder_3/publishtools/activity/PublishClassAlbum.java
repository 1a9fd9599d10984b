/*
 * First step of a publish flow: the user types text and manages up to 9 photos in a grid. The
 * forward button then passes the text as "theme" to PublishWonderActivity and closes this screen.
 * The photo list, the adapter field and the title-bar actions come from PhotoCaptureActivity, and
 * grid taps go to PublishClassItemClickListener.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.publishtools.adapter.PhotoGridAdapter;
import com.fennotix.wonder_3.publishtools.util.StationaryGridview;

public class PublishClassAlbum extends PhotoCaptureActivity {
	private EditText contentEdit;
	StationaryGridview gridView;
	private Handler handler = new PublishClassHandler(this);
	Activity activity3;

	private void initFields() {
		// Must be set before initViews, which hands it to the adapter as the photo limit.
		maxCount = 9;
		activity3 = this;
	}

	public void initViews() {
		contentEdit = (EditText) findViewById(R.id.edt_content);
		gridView = (StationaryGridview) findViewById(R.id.sylb_pub_wall_photo_grid_view);
		gridView.setSelector(new ColorDrawable(0));
		adapter = new PhotoGridAdapter(this, tempImages, maxCount);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PublishClassItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_get_photo_layout);
		initFields();
		setTitle("发布");
		showBackwardView(true);
		showForwardViewText("下一步", true);
		initViews();
	}

	@Override
	protected void onForward(View forwardView) {
		super.onForward(forwardView);
		// Empty text shows a prompt and keeps the user on this screen.
		if (TextUtils.equals(contentEdit.getText().toString(), "")) {
			Toast.makeText(PublishClassAlbum.this, "说些什么吧", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(PublishClassAlbum.this, PublishWonderActivity.class);
			intent.putExtra("theme",
					contentEdit.getText().toString() == null ? "" : contentEdit.getText().toString());
			startActivity(intent);
			// Closing this step means going back from the next screen does not return here.
			finish();
		}
	}

}
