/*
 * Pages through a list of photo paths, showing each in a zoomable PhotoView filled by the
 * AWonderBitmap loader. A long press opens a bottom popup whose save button starts a PhotoSaveTask
 * on a new thread; the task writes the cached bitmap through saveBitmap and leaves the file name
 * and result text in this adapter's fields. PhotoSaveHandler then reads those fields on the
 * handler's thread to close the popup and show a toast.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lorvilio.peter.enclosure.network.bitmap.abitmap.AWonderBitmap;
import com.fennotix.wonder_3.R;
import com.fennotix.wonder_3.util.CommonUtil;
import com.fennotix.wonder_3.util.ScreenAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Entries are cast to String in instantiateItem, so each must be a String path; a null list
     * gives zero pages.
     */
    private List photoUrls = null;
    Context context;
    /**
     * A new popup is built on each long press and replaces this field, so the save handler and the
     * cancel listener act on the most recent one.
     */
    PopupWindow popupWindow;
    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so the adapter
     * must be created on the UI thread for the result toast to run there.
     */
    Handler saveHandler = new PhotoSaveHandler(this);
    AWonderBitmap bitmapLoader;
    /**
     * currentFileName, currentBitmap and saveResultMessage are written by PhotoSaveTask on its
     * worker thread and read by PhotoSaveHandler after the message is sent.
     */
    String currentFileName;
    Bitmap currentBitmap;
    String saveResultMessage;

    public PhotoPagerAdapter(Context context, List photoUrls) {
        bitmapLoader = AWonderBitmap.create(context);
        this.photoUrls = photoUrls;
        this.context = context;
    }

    void showPopup(View v, final String path) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_save_photo, null);
        final LinearLayout photo_box = (LinearLayout) contentView.findViewById(R.id.photo_box);
        final RelativeLayout save_img = (RelativeLayout) contentView.findViewById(R.id.save_img);
        final RelativeLayout cancel_img = (RelativeLayout) contentView.findViewById(R.id.cancel_img);

        ScreenAdapter screenAdapter = new ScreenAdapter(context);
        screenAdapter.adaptRelativeLayout(photo_box, 0f, 0f, 0f, 0f, 0f, 25f);
        screenAdapter.adaptLinearLayout(save_img, 0f, 0f, 3f, 20f, 20f, 0f);
        screenAdapter.adaptLinearLayout(cancel_img, 0f, 0f, 5f, 20f, 20f, 10f);

        save_img.setOnClickListener(new PhotoSaveClickListener(this, path));

        cancel_img.setOnClickListener(new PopupDismissClickListener(this));

        popupWindow = new PopupWindow(contentView);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable is what lets the outside-touch setting dismiss the popup
        // on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);// 随外部推出而弹出
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Writes the bitmap as JPEG at quality 100 to the DCIM folder string plus picName; the name is
     * appended directly, so the folder string needs its own trailing separator, and a file of the
     * same name is overwritten.
     */
    public void saveBitmap(Bitmap bm, String picName) throws IOException {
        File folder = new File(CommonUtil.getDcimWonderDir(context));
        if (!folder.exists()) {
            // mkdir creates only the last path level and its result is not checked, so a folder
            // that cannot be made surfaces as FileNotFoundException when the stream opens.
            folder.mkdir();
        }
        File savedFile = new File(CommonUtil.getDcimWonderDir(context) + picName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savedFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            // Closing in finally releases the file even when compress or flush throws.
            bos.close();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photoUrls == null ? 0 : photoUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(container.getContext());
        // The entry is resolved to a full server URL, and the same URL is given to the long-click
        // listener, so the save task queries the cache with the URL the loader displayed.
        String currentUrl = CommonUtil.toServerUrl((String) photoUrls.get(position));
        bitmapLoader.display(imageView, currentUrl);
        imageView.setOnLongClickListener(new PhotoLongClickListener(this, currentUrl));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the PhotoView itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
