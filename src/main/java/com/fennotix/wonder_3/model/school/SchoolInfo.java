/*
 * Holds a kindergarten's detail record as a read-only bean filled by one nine-argument
 * constructor. Its getters use screen-facing names: tel is read through getPhone, remark through
 * getDescription, zsIntro through getIntroduction, type through getContact and album through
 * getImageUrls.
 */
package com.fennotix.wonder_3.model.school;

import java.io.Serializable;
import java.util.List;

/**
 * 园所详情（get_school_info），album 为 AlbumPhoto 列表
 */
public class SchoolInfo implements Serializable {
    private String id;
    private String name;
    private String address;
    private String tel;
    private String remark;
    private String classCount;
    private String zsIntro;
    private String type;
    /**
     * A raw List: nothing here checks element types, so whoever reads it casts each entry to the
     * type that was stored.
     */
    private List album;

    public SchoolInfo(String id, String name, String address, String tel, String remark, String classCount,
                      String zsIntro, String type, List album) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.tel = tel;
        this.remark = remark;
        this.classCount = classCount;
        this.zsIntro = zsIntro;
        this.type = type;
        this.album = album;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return remark;
    }

    public String getIntroduction() {
        return zsIntro;
    }

    /**
     * 园所性质（公立/民办），显示在联系栏
     */
    public String getContact() {
        return type;
    }

    public List getImageUrls() {
        return album;
    }
}
