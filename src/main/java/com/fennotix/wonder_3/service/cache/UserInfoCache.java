/*
 * Holds the signed-in user's profile in the "user_info" cache, along with the list of child ids
 * and the chosen login child id. Static getters serve callers that have only a Context, such as
 * the list handlers that read the pid; instance methods save, update, read back or blank the
 * profile. saveUserInfo and clearUserInfo cover the same seven profile keys and leave the child-id
 * entries alone.
 */
package com.fennotix.wonder_3.service.cache;

import android.content.Context;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;
import com.fennotix.wonder_3.util2.FormatUtils;

public class UserInfoCache {
	
	/**
	 * Static because the static getters below need these keys; the remaining keys are instance
	 * fields used only by instance methods.
	 */
	private static String cacheName = "user_info";
	private static String keyPid = "pid";
	private static String keyName = "pname";
	private static String keyAvatar = "pavatar";
	
	private String keyRole = "role";
	private String keySex = "psex";
	private String keyMobile = "pmobile";
	private String keyEmail = "email";
	private String keyAllChildIds = "all_child_ids";
	private String keyLoginChildId = "login_childid";
	
	private Context context;
	
	public UserInfoCache(Context context) {
		this.context = context;
	}
	
	public static String getPid(Context context) { 
		// The stored pid passes through FormatUtils.padLeftZeros, so any id compared against it,
		// as in FriendListHandler3, must be padded the same way.
		return FormatUtils.padLeftZeros(new CacheGet().getCacheStringG(context, cacheName, keyPid));
	}
	
	public static String getAvatar(Context context) {
		return new CacheGet().getCacheStringG(context, cacheName, keyAvatar);
	}
	
	public static String getName(Context context) {
		return new CacheGet().getCacheStringG(context, cacheName, keyName);
	}
	
	/**
	 * Instance twin of the static getName, reading the same entry through the stored context.
	 */
	public String getName() {
		return new CacheGet().getCacheStringG(context, cacheName, keyName);
	}
	
	public void saveUserInfo(UserInfo userInfo) {
		
		//存储用户信息到缓存
		CachePut cachePut = new CachePut();
		cachePut.putCacheStringG(context, cacheName, keyPid, userInfo.getPid());
		cachePut.putCacheStringG(context, cacheName, keyName, userInfo.getName());
		cachePut.putCacheStringG(context, cacheName, keySex, userInfo.getSex());
		cachePut.putCacheStringG(context, cacheName, keyAvatar, userInfo.getAvatar());
		cachePut.putCacheStringG(context, cacheName, keyMobile, userInfo.getMobile());
		cachePut.putCacheStringG(context, cacheName, keyEmail, userInfo.getEmail());
		cachePut.putCacheStringG(context, cacheName, keyRole, userInfo.getRole());
	}
	
	public void setAvatar(String avatar) {
		// 存储用户信息到缓存
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, cacheName, keyAvatar, avatar);
	}
	
	public void setAllChildIds(String[] ids) {
		// Null or empty input returns without writing, so any earlier stored list stays.
		if(ids == null || ids.length == 0) {
			return;
		}
		CachePut cachePut = new CachePut();
		String idS = "";
		for (int i = 0; i < ids.length; i++) {
			// Joins the ids with '_' and then cuts the trailing one, e.g. {"3","7"} builds "3_7_"
			// and stores "3_7"; ids must not contain '_' or they split apart when read back.
			idS += ids[i] + "_";
		}
		idS = idS.substring(0, idS.length() - 1) ;
		cachePut.putCacheStringG(context, cacheName, keyAllChildIds, idS);
	}
	
	public String getSex() {
		return new CacheGet().getCacheStringG(context, cacheName, keySex);
	}
	
	public void setName(String name) {
		// 存储用户信息到缓存
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, cacheName, keyName, name);
	}
	
	public String getRole() {
		return new CacheGet().getCacheStringG(context, cacheName, keyRole);
	}
	
	public void setSex(String sex) {
		// 存储用户信息到缓存
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, cacheName, keySex, sex);
	}
	//清空用户信息
	public void clearUserInfo() {
		CachePut cachePut = new CachePut();
		cachePut.putCacheStringG(context, cacheName, keyPid, "");
		cachePut.putCacheStringG(context, cacheName, keyName, "");
		cachePut.putCacheStringG(context, cacheName, keySex, "");
		cachePut.putCacheStringG(context, cacheName, keyAvatar, "");
		cachePut.putCacheStringG(context, cacheName, keyMobile, "");
		cachePut.putCacheStringG(context, cacheName, keyEmail, "");
		cachePut.putCacheStringG(context, cacheName, keyRole, "");
	}
	
	public void setLoginChildId(String childId) {
		//存储用户信息到缓存
		CachePut cachePut = new CachePut();
		cachePut.putCacheStringG(context, cacheName, keyLoginChildId, childId);
	}
	
	/**
	 * Always builds a new UserInfo, never null; the arguments go in the order pid, name, role,
	 * avatar, sex, mobile, email, which differs from the order the keys are saved in.
	 */
	public UserInfo getUserInfo() {
		UserInfo user = null;
		//从缓存中获取信息
		CacheGet cacheGet = new CacheGet();
		String pid = cacheGet.getCacheStringG(context, cacheName, keyPid);
		String pname = cacheGet.getCacheStringG(context, cacheName, keyName);
		String psex = cacheGet.getCacheStringG(context, cacheName, keySex);
		String pavatar = cacheGet.getCacheStringG(context, cacheName, keyAvatar);
		String pmobile = cacheGet.getCacheStringG(context, cacheName, keyMobile);
		String email = cacheGet.getCacheStringG(context, cacheName, keyEmail);
		String role = cacheGet.getCacheStringG(context, cacheName, keyRole);
		
		//返回UserInfo对象
		user = new UserInfo(pid, pname, role, pavatar, psex, pmobile, email);
		
		return user;
	}
	
	public String[] getAllChildIds() {
		String idS = new CacheGet().getCacheStringG(context, cacheName, keyAllChildIds);
		// Reverses setAllChildIds by splitting on '_', e.g. "3_7" gives {"3","7"}.
		return idS.split("_");
	}
	
	public String getLoginChildId() {
		return new CacheGet().getCacheStringG(context, cacheName, keyLoginChildId);
	}	
}
