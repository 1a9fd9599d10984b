/*
 * Static helpers shared across the app for server URLs, the soft keyboard, empty-list
 * placeholders, recursive deletes, storage paths, the login check, clearing cached user data and
 * network state. The storage paths chain together: getSdRootPath resolves and caches a root,
 * getWonderDir appends the app folder, and getImageDir and clearCompressDir build on that. Several
 * methods read or write key-value caches through CacheGet and CachePut, so their results depend on
 * what earlier calls stored.
 */
package com.fennotix.wonder_3.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.lorvilio.peter.enclosure.data.file.GetSdcardPath;
import com.lorvilio.peter.proUtil.IntentU;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.activity.IndexActivity;
import com.fennotix.wonder_3.service.cache.ChildInfoCache;
import com.fennotix.wonder_3.service.cache.UserInfoCache;
import com.fennotix.wonder_3.widget.pullrefreshview.PullToRefreshListView;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class CommonUtil {
	/**
	 * Reads an int saved under key RandomNum in the private preferences file of the same name,
	 * returning 0 when nothing was saved.
	 */
	public static final int getRandomNum(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("RandomNum", Context.MODE_PRIVATE);
		return sharedPreferences.getInt("RandomNum", 0);
	}

	/**
	 * Turns a relative upload path into a full URL on a fixed file host. "/upload/a.jpg" gets the
	 * host prepended as is, and "upload/a.jpg" gets a slash inserted first. Anything else,
	 * including full URLs, comes back unchanged. imgurl must not be null.
	 */
	public static final String toServerUrl(String imgurl) {
		if (imgurl.startsWith("/upload")) {
			return "http://files.example:9700" + imgurl;
		} else if (imgurl.startsWith("upload")) {
			return "http://files.example:9700/" + imgurl;
		} else {
			return imgurl;
		}
	}

	/**
	 * 隐藏键盘
	 */
	public static void hideKeyboard(Activity mActivity) {
		View focus = mActivity.getCurrentFocus();
		// Without a focused view there is no window token to pass, so nothing is done.
		if (focus == null) {
			return;
		}
		((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 数据为空的EmptyView
	 */
	public static void addEmptyView(Context context, ListView listView) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Each call inflates and adds a fresh placeholder, so calling it twice for one list leaves
		// two views in the parent.
		View emptyView = inflater.inflate(R.layout.empty_list, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
	}

	/**
	 * Same steps as the ListView overload, applied to the pull-to-refresh list.
	 */
	public static void addEmptyView(Context context, PullToRefreshListView listView) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View emptyView = inflater.inflate(R.layout.empty_list, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
	}

	/**
	 * 递归删除文件夹
	 */
	public static void deleteRecursively(File file) {
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] childFiles = file.listFiles();
				// Children are deleted first because a directory can only be removed once it is
				// empty.
				for (File child : childFiles) {
					deleteRecursively(child);
				}
			}
			file.delete();
		}
	}

	/**
	 * 判断SD卡是否被挂载
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 得到SD卡根目录
	 */
	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 得到奇迹目录路径
	 */
	public static final String getWonderDir(Context context) {
		// Built on getSdRootPath, so it inherits that method's cached root and its fallbacks.
		return getSdRootPath(context) + "/new_wonder";
	}

	/**
	 * 根据图片相对路径获取图片绝对路径
	 */
	public static final String toIpServerUrl(String imgurl) {
		// Same prefix rules as toServerUrl, but with a literal IP host instead of a host name.
		if (imgurl.startsWith("/upload")) {
			return "http://203.0.113.10:9700" + imgurl;
		} else if (imgurl.startsWith("upload")) {
			return "http://203.0.113.10:9700/" + imgurl;
		} else {
			return imgurl;
		}
	}

	/**
	 * Same depth-first delete as deleteRecursively, kept private for clearCompressDir.
	 */
	private static void deleteDirectory(File file) {
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteDirectory(files[i]);
				}
			}
			file.delete();
		}
	}

	/**
	 * 得到当前路径下可以使用空间
	 */
	public static long getAvailableBytes(String path) {
		File file = new File(path);
		StatFs statFs = new StatFs(file.getPath());
		// Widened to long before multiplying, so large cards do not overflow int: 4096 bytes times
		// 1,000,000 blocks is 4,096,000,000, past the int maximum.
		long blockSize = statFs.getBlockSize();
		long mAvailableBlocks = statFs.getAvailableBlocks();
		return blockSize * mAvailableBlocks;
	}

	/**
	 * 获取本地IP地址
	 */
	public static String getLocalIpAddress() {
		try {
			// Walks every interface in the order the system lists them and returns the first
			// address found, so on devices with several networks the result depends on that order.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Skips loopback addresses and anything that is not a dotted IPv4 string, so
					// IPv6 addresses are never returned.
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("feige", "获取本地ip地址失败");
			ex.printStackTrace();
		}
		// Reached when no address qualifies or the lookup threw, so callers must handle an empty
		// string.
		return "";
	}

	/**
	 * 得到图片目录路径
	 */
	public static final String getImageDir(Context context) {
		return getWonderDir(context) + "/Image";
	}

	/**
	 * 得到DCIM中WONDER路径
	 */
	public static final String getDcimWonderDir(Context context) {
		// Ends with a slash, unlike the other directory helpers, so callers append file names
		// directly.
		return getSdRootPath(context) + "/DCIM/WONDER/";
	}

	/**
	 * 得到手机中SD路径
	 */
	public static final String getSdRootPath(Context context) {
		CacheGet cacheGet = new CacheGet();
		CachePut cacheput = new CachePut();
		// A cached root is reused across calls. It is looked up and stored again only when the
		// cache is empty.
		String path = cacheGet.getCacheStringG(context, "SD_PATH", "path");
		if (TextUtils.isEmpty(path)) {
			path = GetSdcardPath.getSDCardPath();
			cacheput.putCacheStringG(context, "SD_PATH", "path", path);
		} else {
			// 判断SD卡是否可以使用
			long size = GetSdcardPath.getTotalMemorySize(path);
			// A cached path whose reported total size is 0 is treated as unusable, and the root is
			// looked up again and re-cached.
			if (size == 0) {
				path = GetSdcardPath.getSDCardPath();
				cacheput.putCacheStringG(context, "SD_PATH", "path", path);
			}
		}
		return path;
	}

	public static void uploadPendingFiles(Context context) {
		// Clears the stored user info, then reads the child ids from the same cache and clears
		// each child's cached data in turn.
		UserInfoCache userInfoCache = new UserInfoCache(context);
		userInfoCache.clearUserInfo();
		String[] childIds = userInfoCache.getAllChildIds();
		ChildInfoCache childInfoCache = new ChildInfoCache(context);
		for (int i = 0; i < childIds.length; i++) {
			childInfoCache.clearChild(childIds[i]);
		}
	}

	public static boolean isLoggedIn(Context context) {
		// 判断是否登录,未登录则进入首页
		CacheGet cacheGet = new CacheGet();
		// The user counts as logged in only when the cached login type is exactly "login"; a
		// missing value counts as logged out.
		String fcm = cacheGet.getCacheStringG(context, "login_type", "type");
		if (TextUtils.equals(fcm, "login")) {
			return true;
		} else {
			// Besides returning false, this starts IndexActivity, so callers should stop their own
			// flow when the result is false.
			IntentU.Go(context, IndexActivity.class);
			return false;
		}
	}

	/**
	 * 清除压缩目录
	 */
	public static void clearCompressDir(Context context) {
		// The compress folder sits under the app directory, so it moves whenever getSdRootPath
		// resolves a different root.
		String path = CommonUtil.getWonderDir(context) + "/yasuo";
		File file = new File(path);
		deleteDirectory(file);
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// No active network gives false, and so does any active network that is not Wi-Fi, such as
		// mobile data.
		return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
