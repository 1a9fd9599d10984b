/*
 * Starts the system package installer on an APK by sending a view intent typed as an Android
 * package archive.
 */
package com.fennotix.wonder_3.apppdate.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 安装下载好的APK: hands the file to the system package installer.
 */
public class ApkInstaller {

    public static void install(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
