package com.lorvilio.peter.enclosure.data.file;

import android.os.Environment;
import android.os.StatFs;

/**
 * The external storage root and the size of the volume a path lies on.
 */
public class GetSdcardPath {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** Total bytes of the volume holding path; 0 when the path can't be read. */
    public static long getTotalMemorySize(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
