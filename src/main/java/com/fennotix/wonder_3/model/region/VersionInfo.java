package com.fennotix.wonder_3.model.region;

/**
 * 版本信息: the reply of checkversion.ashx (ver, ver_code, is_up, is_qzup, file_path, remark).
 */
public class VersionInfo {
    private String version = "";
    private int versionCode;
    private String updateFlag = "";
    private String forceFlag = "";
    private String urlPath = "";
    private String description = "";

    public VersionInfo() {
    }

    public VersionInfo(String version, int versionCode, String updateFlag, String forceFlag,
                       String urlPath, String description) {
        this.version = version;
        this.versionCode = versionCode;
        this.updateFlag = updateFlag;
        this.forceFlag = forceFlag;
        this.urlPath = urlPath;
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /** is_up: "y" when an update is offered. */
    public String getUpdateFlag() {
        return updateFlag;
    }

    /** is_qzup: "y" when the update is forced. */
    public String getForceFlag() {
        return forceFlag;
    }

    /** file_path of the APK, appended to the update server's address. */
    public String getUrlPath() {
        return urlPath;
    }

    public String getApkPath() {
        return urlPath;
    }

    public String getDescription() {
        return description;
    }
}
