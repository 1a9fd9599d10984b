/*
 * Click handler for the popup's save action. It takes the image at a stored path, writes it
 * through the adapter's saveBitmap, refreshes the gallery and shows a toast with the outcome. The
 * bitmap comes from the file first, and from the adapter's bitmapLoader cache if decoding fails.
 * Each path ends by dismissing the shared popup.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.file.CacheDirUtil;

import java.io.IOException;

/**
 * 保存照片Click
 */
class SaveImageClickListener implements View.OnClickListener {

    final StaticPhotoPagerAdapter adapter;
    private final String path;

    SaveImageClickListener(StaticPhotoPagerAdapter staticPhotoPagerAdapter, String s) {
        adapter = staticPhotoPagerAdapter;
        path = s;
    }

    @Override
    public void onClick(View view) {
        // The name is the last non-empty piece after splitting on "/". For example, "a/b/c.jpg"
        // gives "c.jpg" and "a/b/" gives "b", because split drops trailing empty strings. With no
        // slash, the whole path is used.
        String parts[] = path.split("/");
        StaticPhotoPagerAdapter.currentFileName = parts[parts.length - 1];
        // decodeFile returns null when the file is missing or cannot be decoded, and that null
        // triggers the cache lookup.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null)
            bitmap = adapter.bitmapLoader.getBitmapFromCache(path);
        // An IOException and a bitmap found in neither place both lead to the same failure toast.
        if (bitmap != null) {
            try {
                adapter.saveBitmap(bitmap, StaticPhotoPagerAdapter.currentFileName);
                CacheDirUtil.refreshGallery(StaticPhotoPagerAdapter.context, CommonUtil.getDcimWonderDir(StaticPhotoPagerAdapter.context));
                Toast.makeText(StaticPhotoPagerAdapter.context, (new StringBuilder("图片已保存至")).append(CommonUtil.getDcimWonderDir(StaticPhotoPagerAdapter.context)).append(StaticPhotoPagerAdapter.currentFileName).toString(), Toast.LENGTH_SHORT).show();
            } catch (IOException ioexception) {
                Toast.makeText(StaticPhotoPagerAdapter.context, (new StringBuilder("图片保存失败！")).append(CommonUtil.getDcimWonderDir(StaticPhotoPagerAdapter.context)).append(StaticPhotoPagerAdapter.currentFileName).toString(), Toast.LENGTH_SHORT).show();
                ioexception.printStackTrace();
            }
        } else {
            Toast.makeText(StaticPhotoPagerAdapter.context, (new StringBuilder("图片保存失败！")).append(CommonUtil.getDcimWonderDir(StaticPhotoPagerAdapter.context)).append(StaticPhotoPagerAdapter.currentFileName).toString(), Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so the popup closes whether or not the save worked.
        StaticPhotoPagerAdapter.popupWindow.dismiss();
    }
}
