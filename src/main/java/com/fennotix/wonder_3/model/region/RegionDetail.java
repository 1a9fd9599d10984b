package com.fennotix.wonder_3.model.region;

import java.io.Serializable;

/**
 * One flattened row of a group and one of its children, as the nested and class pickers list
 * them: the group in code/name/pinyin/parentCode, the child in shortName/fullName/zipCode/sortOrder.
 */
public class RegionDetail implements Serializable {
    private String code;
    private String name;
    private String pinyin;
    private String parentCode;
    private String shortName;
    private String fullName;
    private String zipCode;
    private String sortOrder;

    public RegionDetail() {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
