/*
 * Unpacks every entry of a zip archive into a destination directory and reports progress through
 * UnzipCallback. extract walks the entries in archive order and maps each file entry to a File
 * with buildEntryFile. It drops any entry whose canonical path leaves the destination and streams
 * the rest through one shared 1 KB buffer.
 */
package com.fennotix.wonder_3.service.unzip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    //设置要解压文件存放的地址的处理类
    public static File buildEntryFile(String destDirPath, String entryPath) {
        // Splits the name on "/" and nests one File per segment, creating the parent folders. For
        // example, "book/img/a.png" gives dest/book/img/a.png and creates dest/book/img. A name
        // without "/" becomes a direct child, and "/" alone splits into no segments and returns
        // destDirPath itself.
        String[] names = entryPath.split("/");
        File file = new File(destDirPath);
        if (names.length > 1) {
            for (int i = 0; i < names.length - 1; i++) {
                String name1 = names[i];
                try {
                    name1 = new String(name1.getBytes("UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                file = new File(file, name1);
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            String name2 = names[names.length - 1];
            try {
                name2 = new String(name2.getBytes("UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            file = new File(file, name2);
        } else if (names.length == 1) {
            String name0 = names[0];
            try {
                name0 = new String(name0.getBytes("UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            file = new File(file, name0);
        }
        return file;
    }

    /**
     * curCount counts every entry, folders included, and a progress callback fires for each, so
     * the last entry reports maxCount even when it is a folder. Folders are produced by mkdirs in
     * buildEntryFile.
     */
    public static void extract(File file, String destDirPath, UnzipCallback callback) throws IOException{
        ZipFile zipFile = new ZipFile(file);
        try {
        Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
        // size() counts all entries, folders included, matching how curCount advances.
        int maxCount = zipFile.size();
        int curCount = 0;
        byte[] buffer = new byte[1024];
        while (zipEntries.hasMoreElements()) {
            ZipEntry zipEntry = zipEntries.nextElement();
            curCount++;
            if (!zipEntry.isDirectory()) {//当前存在不是文件夹的情况时
                // The separator added to the prefix rejects the destination itself and sibling
                // folders sharing its name prefix, e.g. dest2/x when the destination is dest.
                File entryFile = buildEntryFile(destDirPath, zipEntry.getName());
                // 跳过路径超出解压目录的条目
                if (entryFile != null && !entryFile.getCanonicalPath()
                        .startsWith(new File(destDirPath).getCanonicalPath() + File.separator)) {
                    entryFile = null;
                }
                if (entryFile != null) {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(entryFile));
                    try {
                    BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    try {
                    int read;
                    while ((read = bis.read(buffer, 0, 1024)) != -1) {
                        bos.write(buffer, 0, read);
                    }
                    } finally {
                    bis.close();
                    }
                    } finally {
                    bos.close();
                    }
                } else {
                    // A rejected entry is reported as -3 with max 0. The loop then continues and
                    // still sends the normal progress call for that entry.
                    callback.onUnzipProgress(0, -3, "null");
                }
            }
            if (curCount <= maxCount) {
                // The reported name is the entry's top-level folder with its slash, e.g.
                // "book/a.png" gives "book/". A root-level name gives "" because indexOf returns
                // -1.
                String entryName = zipEntry.getName();
                if (entryName != null)
                    entryName = entryName.substring(0, entryName.indexOf("/") + 1);
                else
                    entryName = "null";
                callback.onUnzipProgress(maxCount, curCount, entryName);
            }
        }
        } finally {
        zipFile.close();
        }
    }

}
