/*
 * Builds absolute paths under external storage for four asset folders, and also checks whether
 * storage is mounted and decodes image files into bitmaps. Each path is the storage root, the root
 * folder from BaseParam, a subfolder for the asset kind and then the given name, joined with the
 * platform separator. The four path builders differ only in the subfolder they insert.
 */
package com.lorvilio.peter.enclosure.media.music;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvilio.peter.enclosure.media.music.config.BaseParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtil {

	/**
	 * For bgpath "a.png" the result is the storage root + "/" + ROOTDIR + "/" + BGDIR + "/a.png".
	 * Nothing checks that the file exists.
	 */
	public static String getBgPath(String bgpath) {
		StringBuilder sb = new StringBuilder();
		sb.append(android.os.Environment.getExternalStorageDirectory()
				.toString());
		sb.append(File.separator);
		sb.append(BaseParam.ROOTDIR);
		sb.append(File.separator);
		sb.append(BaseParam.BGDIR);
		sb.append(File.separator);
		sb.append(bgpath);
		return sb.toString();
	}

	public static String getImgPath(String iconpath) {
		StringBuilder sb = new StringBuilder();
		sb.append(android.os.Environment.getExternalStorageDirectory()
				.toString());
		sb.append(File.separator);
		sb.append(BaseParam.ROOTDIR);
		sb.append(File.separator);
		sb.append(BaseParam.IMGDIR);
		sb.append(File.separator);
		sb.append(iconpath);
		return sb.toString();
	}

	public static String getMusicPath(String musicpath) {
		StringBuilder sb = new StringBuilder();
		sb.append(android.os.Environment.getExternalStorageDirectory()
				.toString());
		sb.append(File.separator);
		sb.append(BaseParam.ROOTDIR);
		sb.append(File.separator);
		sb.append(BaseParam.MUSICDIR);
		sb.append(File.separator);
		sb.append(musicpath);
		return sb.toString();
	}

	public static String getSoundPath(String soundpath) {
		StringBuilder sb = new StringBuilder();
		sb.append(android.os.Environment.getExternalStorageDirectory()
				.toString());
		sb.append(File.separator);
		sb.append(BaseParam.ROOTDIR);
		sb.append(File.separator);
		sb.append(BaseParam.SOUNDDIR);
		sb.append(File.separator);
		sb.append(soundpath);
		return sb.toString();
	}

	/**
	 * sd卡是否存在
	 */
	public static boolean isHasSDCard() {
		// Only MEDIA_MOUNTED counts, so a read-only mount reports false.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 功能：获取图片
	 * 
	 * @param address
	 */
	public static Bitmap readBitmap(String address) {
		Bitmap map = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four and drops the alpha channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		FileInputStream in = null;
		try {
			in = new FileInputStream(address);
			map = BitmapFactory.decodeStream(
					in, null, opt);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}
}
