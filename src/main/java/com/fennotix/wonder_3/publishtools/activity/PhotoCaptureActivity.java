/*
 * Base activity for screens that gather up to maxCount photos. The list lives in tempImages and is
 * mirrored as JSON in shared preferences: it is saved on pause and on saving instance state,
 * reloaded on resume, and reloaded again before a new camera shot is appended. takePhoto puts the
 * target path in a static field, which onActivityResult reads when the camera returns. Leaving by
 * Back clears the list, the stored preference and the compressed image cache.
 */
package com.fennotix.wonder_3.publishtools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.fennotix.wonder_3.activity.base.BaseTitleActivity;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;
import com.fennotix.wonder_3.util.image.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

 public class PhotoCaptureActivity extends BaseTitleActivity {
	
	/**
	 * Upper bound on tempImages; onActivityResult ignores a new shot once the list holds this
	 * many.
	 */
	protected int maxCount = 9;
	
	protected BaseAdapter adapter;
	
	/**
	 * Set to this in onCreate and used as the Context for clearCache.
	 */
	public Activity activity;
	
	protected String tag = getClass().getSimpleName();
	
	protected ArrayList<PhotoItem> tempImages = new ArrayList<PhotoItem>();
	
	/**
	 * Static, so the value is shared by every instance and is not tied to one activity object.
	 */
	protected static  String photoPath;
	
	/**
	 * 递归删除文件或目录
	 */
	private void deleteRecursively(File file) {
		// A missing file is skipped; a directory's contents are deleted first because File.delete
		// does not remove a non-empty directory.
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
			file.delete();
		}
	}

	/**
	 * 清除缓存
	 */
	protected void clearCache(Context ct) {
		String path = CommonUtil.getWonderDir(ct) + "/yasuo";
		File file1 = new File(path);
		deleteRecursively(file1);
	}

	protected void clearTempImagesPref() {
		SharedPreferences sp = getSharedPreferences("wonder_news_parent", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.remove("news_temp_images").commit();
	}

	protected void loadTempImages() {
		SharedPreferences sp = getSharedPreferences("wonder_news_parent", Context.MODE_PRIVATE);
		// The null default and the isEmpty check leave tempImages unchanged when nothing has been
		// stored.
		String json = sp.getString("news_temp_images", null);
		if (!TextUtils.isEmpty(json)) {
			List<PhotoItem> list = JSON.parseArray(json, PhotoItem.class);
			tempImages.clear();
			tempImages.addAll(list);
		}
	}

	/**
	 * 保存临时图片数据
	 */
	protected void saveTempImages() {
		SharedPreferences sp = getSharedPreferences("wonder_news_parent",
				Context.MODE_PRIVATE);
		String json = JSON.toJSONString(tempImages);
		sp.edit().putString("news_temp_images", json).commit();
	}

	/**
	 * 获得临时照片数量
	 */
	protected int getTempImageCount() {
		if (tempImages == null) {
			return 0;
		}
		return tempImages.size();
	}

	/**
	 * 拍照
	 */
	protected void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = Environment.getExternalStorageDirectory();
		dir = new File(dir + "/myimage/");
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else {
			if (file.exists()) {
				file.delete();
			}
		}
		photoPath = file.getPath();
		Uri u = Uri.fromFile(file);
		//指定存储路径
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		// Request code 0 is the only case onActivityResult handles.
		startActivityForResult(openCameraIntent, 0);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture returns before photoPath is read, so the list stays as it was.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 0:
				if (tempImages.size() < maxCount) {
					if (resultCode == RESULT_OK) {
						if (!TextUtils.isEmpty(photoPath)) {
							PhotoItem photo = new PhotoItem();
							try {
								// A missing file is printed, and the path is not added.
								BitmapUtil.compressImage(photoPath);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								return;
							}
							photo.originalPath = photoPath;
							// Reloaded from preferences first, so the new shot joins the latest
							// stored list and not an older copy in memory.
							loadTempImages();
							tempImages.add(photo);
							saveTempImages();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
					}

				}
				break;
			}

		}
	}

	@Override
	protected void onBackward(View v) {
		super.onBackward(v);
		// The preference is cleared as well as the list, so a later onResume cannot reload the
		// abandoned photos.
		clearTempImagesPref();
		tempImages.clear();
		clearCache(activity);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity= this;
	}

	
	/**
	 * The Back key runs the same cleanup as onBackward and consumes the event, so the default back
	 * handling does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearTempImagesPref();
			tempImages.clear();
			clearCache(activity);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved so the list outlives a pause, for example while the camera or the album chooser is
		// in front.
		saveTempImages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadTempImages();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempImages();
	}

}
