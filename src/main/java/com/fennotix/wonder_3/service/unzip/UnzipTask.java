/*
 * Runnable for the service's executor that extracts the zip at zipPath into destDir and turns
 * failures into callback codes.
 */
package com.fennotix.wonder_3.service.unzip;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class UnzipTask implements Runnable {
    private Context context;
    private String zipPath;
    private String destDir;
    private UnzipCallback callback;

    public UnzipTask(Context context, String zipPath, String destDir, UnzipCallback callback) {
        this.context = context;
        this.zipPath = zipPath;
        this.destDir = destDir;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ZipUtils.extract(new File(zipPath), destDir, callback);
        } catch (ZipException e) {
            e.printStackTrace();
            callback.onUnzipProgress(0, -1, "null");
        } catch (IOException e) {
            e.printStackTrace();
            callback.onUnzipProgress(0, -2, "null");
        }
    }

}
