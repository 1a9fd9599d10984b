/*
 * Offers the same paging and long-press save popup as PhotoPagerAdapter, but each page's image is
 * set from BitmapUtil.loadBitmap inside instantiateItem instead of through AWonderBitmap's
 * display. The context, file name and popup are static fields, so every instance shares them and
 * the most recently constructed adapter's context is the one used. Save and cancel go through
 * SaveImageClickListener and DismissClickListener.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.fennotix.wonder_3.util.image.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class StaticPhotoPagerAdapter extends PagerAdapter {

    private List photoUrls = null;
    /**
     * Static, so constructing a second adapter replaces the context that every instance inflates
     * popups with and saves against.
     */
    static Context context;
    static String currentFileName;

    /**
     * Overwritten by each instantiateItem call, so it holds the path of the last page created,
     * which need not be the page on screen because the pager also creates neighbouring pages.
     */
    private String currentPath;

    /**
     * Static, so a popup shown by one instance is the one that code reaching any instance
     * dismisses.
     */
    static PopupWindow popupWindow;

    AWonderBitmap bitmapLoader;

    public StaticPhotoPagerAdapter(Context context, List photoUrls) {
        this.photoUrls = photoUrls;
        StaticPhotoPagerAdapter.context = context;
        bitmapLoader = AWonderBitmap.create(context);
    }

    /**
     * The suppression covers the no-argument BitmapDrawable constructor used for the popup
     * background.
     */
    @SuppressWarnings("deprecation")
    void showPopup(View v, final String path) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_save_photo, null);
        final LinearLayout photo_box = (LinearLayout) contentView.findViewById(R.id.photo_box);
        final RelativeLayout save_img = (RelativeLayout) contentView.findViewById(R.id.save_img);
        final RelativeLayout cancel_img = (RelativeLayout) contentView.findViewById(R.id.cancel_img);

        ScreenAdapter screenAdapter = new ScreenAdapter(context);
        screenAdapter.adaptRelativeLayout(photo_box, 0f, 0f, 0f, 0f, 0f, 25f);
        screenAdapter.adaptLinearLayout(save_img, 0f, 0f, 3f, 20f, 20f, 0f);
        screenAdapter.adaptLinearLayout(cancel_img, 0f, 0f, 5f, 20f, 20f, 10f);

        // The save button is bound to the path captured by the long press, not to currentPath.
        save_img.setOnClickListener(new SaveImageClickListener(this, path));

        cancel_img.setOnClickListener(new DismissClickListener(this));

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
     * 将bitmap保存成图片
     */
    public void saveBitmap(Bitmap bm, String picName) throws IOException {
        File folder = new File(CommonUtil.getDcimWonderDir(context));
        if (!folder.exists()) {
            folder.mkdir();
        }

        // The file name is appended directly to the folder string, and an existing file of that
        // name is overwritten.
        File savedFile = new File(CommonUtil.getDcimWonderDir(context) + picName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savedFile));
        try {
            // JPEG at quality 100; closing in finally releases the file even when compress or
            // flush throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return photoUrls == null ? 0 : photoUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(container.getContext());
        // The entry is resolved with toServerUrl, and that value is both loaded and handed to the
        // long-click listener.
        currentPath = CommonUtil.toServerUrl((String) photoUrls.get(position));
        // The bitmap comes from BitmapUtil.loadBitmap before the view is added, so the page is
        // created with its image already set.
        imageView.setImageBitmap(BitmapUtil.loadBitmap(currentPath));

        imageView.setOnLongClickListener(new LongClickSaveListener(this, currentPath));

        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
