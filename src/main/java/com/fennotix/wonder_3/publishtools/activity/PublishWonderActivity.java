/*
 * Final publish step: shows the chosen photos in a list of up to 9 and sends them, with the text
 * from the previous screen, through ThemeAlbumCreateClient. The client is given
 * PublishWonderHandler, which receives the result; the sending dialog is created here. Sending
 * needs a network connection and at least one photo.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.api.profile.ThemeAlbumCreateClient;
import com.fennotix.wonder_3.publishtools.adapter.RemarkListAdapter;
import com.fennotix.wonder_3.service.cache.ChildInfo;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.LoadingDialog;

public class PublishWonderActivity extends PhotoCaptureActivity {
	private EditText contentEdit;
	private String theme = "";
	/**
	 * Created while the activity is built, so it is bound to the main thread's Looper and results
	 * arrive there.
	 */
	private Handler handler = new PublishWonderHandler(this);
	private Activity activity4;
	ListView listView;
	LoadingDialog loadingDialog;

	private void initFields() {
		maxCount = 9;
		activity4 = this;
	}

	public void initViews() {
		contentEdit = (EditText) findViewById(R.id.edt_content);
		listView = (ListView) findViewById(R.id.sylb_pub_wall_ad_list);
		listView.setSelector(new ColorDrawable(0));
		adapter = new RemarkListAdapter(this, tempImages, maxCount);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PublishWonderItemClickListener(this));
	}

	@Override
	protected void onBackward(View backwardView) {
		// Only finishes; super.onBackward is not called.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wall_ad_layout);
		initFields();
		setTitle("发布");
		showBackwardView(true);
		showForwardViewText("确定", true);
		theme += getIntent().getStringExtra("theme");
		initViews();
	}

	@Override
	protected void onForward(View forwardView) {
		super.onForward(forwardView);
		UserInfoCache userInfoCache = new UserInfoCache(this);
		ChildInfoCache childInfoCache = new ChildInfoCache(this);
		// The record for the logged-in child id supplies childId for the request.
		ChildInfo childInfo = childInfoCache.getChildInfo(userInfoCache.getLoginChildId());
		String uid = UserInfoCache.getPid(this);
		String childId = childInfo.getChildId();
		String content = theme;
		if (CheckNet.checkNet(this)) {
			// Checked only after the network check, so an offline user with no photos sees the
			// network message.
			if (tempImages.isEmpty()) {
				Toast.makeText(PublishWonderActivity.this, "请先选择想发送的照片", Toast.LENGTH_SHORT).show();
			} else {
				loadingDialog = new LoadingDialog(activity4, "正在发送...");
				ThemeAlbumCreateClient client = new ThemeAlbumCreateClient(this, handler, uid, childId, "", content,
						tempImages);
				// The client is registered as its own control interface before the post starts.
				client.setBaseControlInterface(client);
				client.postMultipartEntityContext();
			}
		} else {
			Toast.makeText(PublishWonderActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
		}
	}

}
