package com.fennotix.wonder_3.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.fennotix.wonder_3.util.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's cache folders for pictures: copies and shrunk copies of the pictures to upload, and
 * the gallery scan of saved pictures.
 */
public class CacheDirUtil {
    /** Longest side of a picture shrunk for upload. */
    private static final int MAX_SIDE = 1280;

    /**
     * The folder of the copies made for upload; "clear cache" deletes it.
     */
    public static File getCacheDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "new_wonder/cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A shrunk JPEG copy of the picture at srcPath, named fileName, in the compress folder
     * (wonder dir/yasuo). When the picture can't be decoded the original file is returned.
     */
    public static File getCacheFile(Context context, String srcPath, String fileName) throws FileNotFoundException {
        File dir = new File(CommonUtil.getWonderDir(context) + "/yasuo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Bitmap bitmap = loadScaledBitmap(srcPath);
        if (bitmap == null) {
            return new File(srcPath);
        }
        File target = new File(dir, fileName);
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            closeQuietly(out);
        }
        return target;
    }

    /**
     * A byte copy of the file at srcPath, named fileName, in the cache folder.
     */
    public static File copyToCache(Context context, String srcPath, String fileName) throws FileNotFoundException {
        File target = new File(getCacheDir(), fileName);
        InputStream in = new FileInputStream(srcPath);
        OutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (FileNotFoundException e) {
            closeQuietly(in);
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(out);
            target.delete();
            FileNotFoundException failure = new FileNotFoundException(e.getMessage());
            failure.initCause(e);
            throw failure;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return target;
    }

    /**
     * Lets the gallery see the pictures saved in dir.
     */
    public static void refreshGallery(Context context, String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getPath();
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    public static void refreshDir(Context context, String dir) {
        refreshGallery(context, dir);
    }

    /**
     * The picture at path decoded at a power-of-two scale so that its longest side is at most
     * 1280 pixels; null when it can't be decoded.
     */
    public static Bitmap loadScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
