/*
 * Holds one child's profile, school, grade and class as given to the constructor. The class has no
 * setters, so the values never change after construction. Several getters return the same field
 * under a second name.
 */
package com.fennotix.wonder_3.service.cache;

/**
 * One child of the signed-in parent as the sign-in reply gives it (prefs childinfo_<cid>).
 */
public class ChildInfo {

	private String cid;
	private String name;
	private String avatar;
	private String sex;
	private String birthday;
	private String relation;
	private String goSchoolDate;
	private String schoolId;
	private String schoolName;
	private String gradeId;
	private String gradeName;
	private String classId;
	private String className;

	/**
	 * Leaves every field null, and with no setters they stay null.
	 */
	public ChildInfo() {
	}

	public ChildInfo(String cid, String name, String avatar, String sex, String birthday, String relation, String goSchoolDate, String schoolId, String schoolName, String gradeId, String gradeName, String classId, String className) {
		this.cid = cid;
		this.name = name;
		this.avatar = avatar;
		this.sex = sex;
		this.birthday = birthday;
		this.relation = relation;
		this.goSchoolDate = goSchoolDate;
		this.schoolId = schoolId;
		this.schoolName = schoolName;
		this.gradeId = gradeId;
		this.gradeName = gradeName;
		this.classId = classId;
		this.className = className;
	}

	public String getCid() {
		return cid;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getRelation() {
		return relation;
	}

	public String getGoSchoolDate() {
		return goSchoolDate;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getGradeId() {
		return gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * Returns cid, the same value as getCid.
	 */
	public String getChildId() {
		return cid;
	}

	/**
	 * Returns sex, the same value as getSex.
	 */
	public String getGender() {
		return sex;
	}

	/**
	 * Returns avatar, the same value as getAvatar.
	 */
	public String getAvatarPath() {
		return avatar;
	}

	/**
	 * Returns the class name, the same value as getClassName.
	 */
	public String getSubtitle() {
		return className;
	}
}
