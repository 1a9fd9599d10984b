/*
 * Receives per-entry extraction progress; negative counts signal failures.
 */
package com.fennotix.wonder_3.service.unzip;

public interface UnzipCallback {
    void onUnzipProgress(int maxCount, int unzipCount, String dirName);
}
