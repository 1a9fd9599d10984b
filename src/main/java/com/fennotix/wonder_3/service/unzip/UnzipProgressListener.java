/*
 * Turns extraction callbacks into stored state, broadcasts and service shutdown for the one book
 * keyed by downUrl.
 */
package com.fennotix.wonder_3.service.unzip;

import com.fennotix.wonder_3.util.CommonUtil;

import java.io.File;

class UnzipProgressListener implements UnzipCallback {
    final UnZipService service;
    private final String downUrl;
    private final String parent;
    private final String unzipPath;
    private final String fileName;
    private final String filePath;

    UnzipProgressListener(UnZipService service, String downUrl, String parent, String unzipPath, String fileName, String filePath) {
        this.service = service;
        this.downUrl = downUrl;
        this.parent = parent;
        this.unzipPath = unzipPath;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    @Override
    public void onUnzipProgress(int max, int progress, String dirName) {
        // UnzipTask sends -1 and -2 with max 0, so the success check below stays false for them
        // (-1 >= 0 is false). Other values, including -3 for a rejected entry, are broadcast as
        // progress.
        if (progress == -1) {
            service.bookDao.updateState(downUrl, "fail");
            service.sendProgressBroadcast("unzip_error", -1, max);
            service.stopSelf();
        } else if (progress == -2) {
            service.bookDao.updateState(downUrl, "fail");
            service.sendProgressBroadcast("unzip_error", -2, max);
            service.stopSelf();
        } else {
            service.sendProgressBroadcast("unzip_progress", progress, max);
        }
        // Reached on the last entry, e.g. progress 12 of max 12. It stores unzipPath/fileName as
        // the path, announces success and deletes the zip at filePath.
        if (progress >= max) {
            service.bookDao.updateStatePaths(downUrl, parent, unzipPath + "/" + fileName, "success");
            service.sendProgressBroadcast("unzip_success", progress, max);
            CommonUtil.deleteRecursively(new File(filePath));
            service.stopSelf();
        }
    }
}
