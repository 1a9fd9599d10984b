package com.fennotix.wonder_3.util.image;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import com.fennotix.wonder_3.util.file.CacheDirUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures of the chat and the photo pages: loading one from a file or a URL, shrinking a
 * photo in place, and telling the gallery about a downloaded picture.
 */
public class BitmapUtil {

    /**
     * The picture at a local path or an http(s) URL (read at once, on the calling thread),
     * shrunk to at most 1280 pixels for a file; null when it can't be had.
     */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return CacheDirUtil.loadScaledBitmap(path);
    }

    /**
     * Rewrites the photo at path as a JPEG of at most 1280 pixels a side.
     */
    public static void compressImage(String path) throws FileNotFoundException {
        if (!new File(path).exists()) {
            throw new FileNotFoundException(path);
        }
        Bitmap bitmap = CacheDirUtil.loadScaledBitmap(path);
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets the gallery see the picture at path (through the running application).
     */
    public static void scanFile(String path) {
        Application application = currentApplication();
        if (application != null) {
            MediaScannerConnection.scanFile(application, new String[]{path}, null, null);
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
