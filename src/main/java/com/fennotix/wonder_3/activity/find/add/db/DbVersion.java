package com.fennotix.wonder_3.activity.find.add.db;

/**
 * 数据库版本类
 * <br>===============================
 */
public class DbVersion {

    /**
     * 以前的版本数据
     */
    public static int currentVersion = -1;
}
