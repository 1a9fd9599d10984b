/*
 * Carries one child's record as a read-only bean whose fields are set only through the
 * eight-argument constructor and read back through getters. The empty constructor leaves every
 * field null.
 */
package com.fennotix.wonder_3.model.region;

/**
 * A child as wd_child_add answers it: id, avatar, name, sex, birthday, relation, school and class.
 */
public class BaoBaoInfo {
    private String childId;
    private String avatar;
    private String name;
    private String sex;
    private String birthday;
    private String relation;
    private String schoolId;
    private String classId;

    public BaoBaoInfo() {
    }

    /**
     * All eight parameters are Strings in the order childId, avatar, name, sex, birthday,
     * relation, schoolId, classId. Swapping two of them still compiles, so each call site must
     * keep this order.
     */
    public BaoBaoInfo(String childId, String avatar, String name, String sex, String birthday,
                      String relation, String schoolId, String classId) {
        this.childId = childId;
        this.avatar = avatar;
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.relation = relation;
        this.schoolId = schoolId;
        this.classId = classId;
    }

    public String getChildId() {
        return childId;
    }

    /** The child's id, as getChildId. */
    public String getId() {
        return childId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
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

    public String getSchoolId() {
        return schoolId;
    }

    public String getClassId() {
        return classId;
    }
}
