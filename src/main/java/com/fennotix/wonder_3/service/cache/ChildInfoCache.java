/*
 * Stores and reads one child's profile as thirteen string entries in the cache library, with each
 * child in its own cache named "childinfo_" plus the child id. saveChildInfo writes every field,
 * the set methods overwrite one field, and clearChild overwrites all of them with "". getChildInfo
 * and the get methods read the entries back, so what they return reflects whichever of these
 * writes ran last for that id.
 */
package com.fennotix.wonder_3.service.cache;

import android.content.Context;

import com.lorvilio.peter.enclosure.data.cache.CacheGet;
import com.lorvilio.peter.enclosure.data.cache.CachePut;

public class ChildInfoCache {

	private Context context;
	/**
	 * Prepended to the child id to form the cache name, e.g. id "12" gives "childinfo_12"; ids
	 * that differ always give different names.
	 */
	private String prefix = "childinfo_";
	private String keyCid = "cid";
	private String keyName = "cname";
	private String keyAvatar = "cavatar";
	private String keySex = "sex";
	/**
	 * This exact text is the stored key; changing it would stop reads finding birthdays saved
	 * under it.
	 */
	private String keyBirthday = "brithday";
	private String keyRelation = "relation";
	private String keyGoSchoolDate = "go_school_date";
	private String keySchoolId = "school_id";
	private String keySchoolName = "school_name";
	private String keyGradeId = "grade_id";
	private String keyGradeName = "grade_name";
	private String keyClassId = "class_id";
	private String keyClassName = "class_name";

	public ChildInfoCache(Context context) {
		this.context = context;
	}
	
	/**
	 * Reads only the name entry from this child's cache without building a full ChildInfo.
	 */
	public String getName(String cid) {
		String childKey = prefix + cid;
		return new CacheGet().getCacheStringG(context, childKey, keyName);
	}

	public void saveChildInfo(ChildInfo childInfo) {
		// The cache name comes from childInfo.getCid(), so the object must carry its id; the id is
		// also stored under "cid" so that getChildInfo can return it.
		String childKey = prefix + childInfo.getCid();

		// 存储子女信息到缓存
		CachePut cachePut = new CachePut();
		cachePut.putCacheStringG(context, childKey, keyCid, childInfo.getCid());
		cachePut.putCacheStringG(context, childKey, keyName, childInfo.getName());
		cachePut.putCacheStringG(context, childKey, keyAvatar, childInfo.getAvatar());
		cachePut.putCacheStringG(context, childKey, keySex, childInfo.getSex());
		cachePut.putCacheStringG(context, childKey, keyBirthday, childInfo.getBirthday());
		cachePut.putCacheStringG(context, childKey, keyRelation, childInfo.getRelation());
		cachePut.putCacheStringG(context, childKey, keyGoSchoolDate, childInfo.getGoSchoolDate());
		cachePut.putCacheStringG(context, childKey, keySchoolId, childInfo.getSchoolId());
		cachePut.putCacheStringG(context, childKey, keySchoolName, childInfo.getSchoolName());
		cachePut.putCacheStringG(context, childKey, keyGradeId, childInfo.getGradeId());
		cachePut.putCacheStringG(context, childKey, keyGradeName, childInfo.getGradeName());
		cachePut.putCacheStringG(context, childKey, keyClassId, childInfo.getClassId());
		cachePut.putCacheStringG(context, childKey, keyClassName, childInfo.getClassName());
	}
	
	/**
	 * Like the other single-field setters, it overwrites one entry and leaves the rest of the
	 * child's record as it was.
	 */
	public void setAvatar(String cid,String avatar) {
		String childKey = prefix + cid;
		// 存储子女信息到缓存
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, childKey, keyAvatar, avatar);
	}
	
	/**
	 * Blanks every entry with "" instead of removing it; getChildInfo for this id still builds an
	 * object rather than returning null.
	 */
	public void clearChild(String cid) {
		String childKey = prefix + cid;
		CachePut cachePut = new CachePut();
		cachePut.putCacheStringG(context, childKey, keyCid, "");
		cachePut.putCacheStringG(context, childKey, keyName, "");
		cachePut.putCacheStringG(context, childKey, keyAvatar, "");
		cachePut.putCacheStringG(context, childKey, keySex, "");
		cachePut.putCacheStringG(context, childKey, keyBirthday, "");
		cachePut.putCacheStringG(context, childKey, keyRelation, "");
		cachePut.putCacheStringG(context, childKey, keyGoSchoolDate, "");
		cachePut.putCacheStringG(context, childKey, keySchoolId, "");
		cachePut.putCacheStringG(context, childKey, keySchoolName, "");
		cachePut.putCacheStringG(context, childKey, keyGradeId, "");
		cachePut.putCacheStringG(context, childKey, keyGradeName, "");
		cachePut.putCacheStringG(context, childKey, keyClassId, "");
		cachePut.putCacheStringG(context, childKey, keyClassName, "");
	}
	
	public void setName(String cid,String name) {
		String childKey = prefix + cid;
		// 存储子女信息到缓存
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, childKey, keyName, name);
	}
	
	public String getSchoolId(String cid) {
		String childKey = prefix + cid;
		return new CacheGet().getCacheStringG(context, childKey, keySchoolId);
	}
	
	public void setSex(String cid,String sex) {
		String childKey = prefix + cid;
		// 存储子女信息到缓存
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, childKey, keySex, sex);
	}
	
	public String getClassId(String cid) {
		String childKey = prefix + cid;
		return new CacheGet().getCacheStringG(context, childKey, keyClassId);
	}
	
	public void setBirthday(String cid,String birthday) {
		String childKey = prefix + cid;
		// 存储子女信息到缓存
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, childKey, keyBirthday, birthday);
	}

	/**
	 * Always returns a new ChildInfo, never null, even for an id that was never saved, so a null
	 * check cannot tell a missing child from a stored one.
	 */
	public ChildInfo getChildInfo(String cid) {
		ChildInfo child = null;
		String childKey = prefix + cid;

		// 从缓存中获取信息
		CacheGet cacheGet = new CacheGet();
		// The stored "cid" entry, not the cid argument, becomes the object's id, so after
		// clearChild it is "" rather than the requested id.
		String childId = cacheGet.getCacheStringG(context, childKey, keyCid);
		String name = cacheGet.getCacheStringG(context, childKey, keyName);
		String avatar = cacheGet.getCacheStringG(context, childKey, keyAvatar);
		String sex = cacheGet.getCacheStringG(context, childKey, keySex);
		String birthday = cacheGet.getCacheStringG(context, childKey,
				keyBirthday);
		String relation = cacheGet.getCacheStringG(context, childKey,
				keyRelation);
		String goSchoolDate = cacheGet.getCacheStringG(context, childKey,
				keyGoSchoolDate);
		String schoolId = cacheGet.getCacheStringG(context, childKey,
				keySchoolId);
		String schoolName = cacheGet.getCacheStringG(context, childKey,
				keySchoolName);
		String gradeId = cacheGet.getCacheStringG(context, childKey, keyGradeId);
		String gradeName = cacheGet.getCacheStringG(context, childKey,
				keyGradeName);
		String classId = cacheGet.getCacheStringG(context, childKey, keyClassId);
		String className = cacheGet.getCacheStringG(context, childKey,
				keyClassName);

		// 返回ChildInfo对象
		child = new ChildInfo(childId, name, avatar, sex, birthday, relation,
				goSchoolDate, schoolId, schoolName, gradeId, gradeName, classId,
				className);

		return child;
	}
	
	public void setRelation(String cid,String relation) {
		String childKey = prefix + cid;
		// 存储子女信息到缓存
		CachePut cp = new CachePut();
		cp.putCacheStringG(context, childKey, keyRelation, relation);
	}
}
