/*
 * Composes a text post with up to 9 photos and hands it to UpLoadService, which uploads it in the
 * background. The launching Intent supplies the user, role, school and post type. On confirm, the
 * text, user name, avatar and a timestamp form a FeedItem that is stored through UploadDao, and
 * then the service is started with the same identifiers and a copy of the photo list. The screen
 * then clears its photos and stored selection and finishes, and the upload goes on without it.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvilio.peter.proUtil.CheckNet;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.model.find.FeedImage;
import com.fennotix.wonder_3.model.find.FeedItem;
import com.fennotix.wonder_3.publishtools.adapter.PhotoGridAdapter;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.publishtools.util.StationaryGridview;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.upload.db.UploadDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishFindActivity extends PhotoCaptureActivity {
	private EditText contentEdit;
	private FeedItem publishInfo;
	StationaryGridview gridView;
	private UploadDao publishDao;
	private String type;
	private String schoolId;
	private String userId;
	private String userRole;
	/**
	 * Entered text, set in onForward before startUploadService puts it in the Intent.
	 */
	private String info;
	/**
	 * 14-digit timestamp from year down to second; sent as "fid" and used as the post id.
	 */
	private String publishId;

	private void initFields() {
		maxCount = 9;
		activity = this;
		info = "";
		userId = getIntent().getStringExtra("user_id");
		userRole = getIntent().getStringExtra("user_role");
		schoolId = getIntent().getStringExtra("school_id");
		type = getIntent().getStringExtra("type");
		publishDao = new UploadDao(activity);
	}

	/**
	 * 开启上传Service
	 */
	private void startUploadService() {
		Intent intent = new Intent(activity, UpLoadService.class);
		intent.putExtra("type", type);
		intent.putExtra("school_id", schoolId);
		intent.putExtra("user_id", userId);
		intent.putExtra("fid", publishId);
		intent.putExtra("user_role", userRole);
		intent.putExtra("info", info);
		// A new ArrayList is Serializable and separate from tempImages, which is cleared right
		// after the service starts.
		intent.putExtra("list", new ArrayList<PhotoItem>(tempImages));
		startService(intent);
	}

	public void initViews() {
		contentEdit = (EditText) findViewById(R.id.edt_content);
		gridView = (StationaryGridview) findViewById(R.id.sylb_pub_wall_photo_grid_view);
		gridView.setSelector(new ColorDrawable(0));
		adapter = new PhotoGridAdapter(activity, tempImages, maxCount);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PublishFindItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_get_photo_layout);
		initFields();
		setTitle("发布");
		showBackwardView(true);
		showForwardViewText("确定", true);
		initViews();
	}

	@Override
	protected void onForward(View forwardView) {
		super.onForward(forwardView);
		info = contentEdit.getText().toString() == null ? "" : contentEdit.getText().toString();
		tempImages.toString();
		UserInfoCache infoCache = new UserInfoCache(activity);
		String theme = infoCache.getName();
		String publishIcon = UserInfoCache.getAvatar(activity);
		Date _date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String publishTime = sdf.format(_date);
		// Uses the same Date as publishTime, so both name the same second; two posts in one second
		// get the same id.
		publishId = new SimpleDateFormat("yyyyMMddHHmmss").format(_date);

		List<FeedImage> images = new ArrayList<FeedImage>();
		for (int i = 0; i < tempImages.size(); i++) {
			PhotoItem item = tempImages.get(i);
			// Each image's list index serves as its id, and the original path fills both path
			// fields.
			images.add(new FeedImage(i + "", item.originalPath, item.originalPath));
		}

		// Text is required; photos are optional here.
		if (info.equals("")) {
			Toast.makeText(PublishFindActivity.this, "说些什么吧", Toast.LENGTH_SHORT).show();
		} else if (CheckNet.checkNet(PublishFindActivity.this)) {
			publishInfo = new FeedItem(publishId, publishTime, this.userId, theme, publishIcon, userRole, info, "y", "n",
					"0", "0", images);

			// The record is stored before startUploadService runs, so it exists when the service
			// starts.
			publishDao.deleteByType(type, schoolId);
			publishDao.saveGroup(publishInfo, this.userId, type, publishId, schoolId);
			startUploadService();

			// 清空暂存图片和保存的图片数据。
			tempImages.clear();
			clearTempImagesPref();
			finish();
		} else {
			Toast.makeText(PublishFindActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
		}
	}
}
