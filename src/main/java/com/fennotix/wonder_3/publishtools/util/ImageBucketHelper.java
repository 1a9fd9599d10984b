package com.fennotix.wonder_3.publishtools.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fennotix.wonder_3.publishtools.model.ImageFolder;
import com.fennotix.wonder_3.publishtools.model.PhotoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store and groups them by folder (bucket), for the
 * album chooser. The folders are read once and kept until a refresh is asked for.
 */
public class ImageBucketHelper {

	private static ImageBucketHelper instance;

	private final ContentResolver resolver;
	private final Map<String, ImageFolder> folders = new LinkedHashMap<String, ImageFolder>();
	private boolean loaded;

	private ImageBucketHelper(Context context) {
		resolver = context.getContentResolver();
	}

	public static synchronized ImageBucketHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageBucketHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The image folders (ImageFolder), newest picture first in each.
	 *
	 * @param refresh read the media store again instead of the folders read before
	 */
	public synchronized List getImageFolders(boolean refresh) {
		if (refresh || !loaded) {
			loadFolders();
		}
		return new ArrayList<ImageFolder>(folders.values());
	}

	private void loadFolders() {
		folders.clear();
		String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				String bucketName = cursor.getString(1);
				if (path == null) {
					continue;
				}
				ImageFolder folder = folders.get(bucketName);
				if (folder == null) {
					folder = new ImageFolder();
					folder.folderName = bucketName;
					folder.images = new ArrayList<PhotoItem>();
					folders.put(bucketName, folder);
				}
				PhotoItem item = new PhotoItem();
				item.path = path;
				item.originalPath = path;
				folder.images.add(item);
				folder.count++;
			}
			loaded = true;
		} finally {
			cursor.close();
		}
	}
}
