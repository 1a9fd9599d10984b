package com.lorvilio.peter.enclosure.network.bitmap.abitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * Loads an image URL into a view in the background, keeping it in a memory and a disk cache
 * (Universal-Image-Loader's, set up on first use). An ImageView gets the picture as its image,
 * any other view as its background.
 */
public class AWonderBitmap {

    private final Context context;
    private final DisplayImageOptions options;

    public static AWonderBitmap create(Context context) {
        return new AWonderBitmap(context);
    }

    public AWonderBitmap(Context context) {
        this.context = context.getApplicationContext();
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(this.context));
        }
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public void display(View imageView, String uri) {
        ImageLoader.getInstance().displayImage(uri, aware(imageView), options);
    }

    /** loadingBitmap is shown until the picture is there. */
    public void display(View imageView, String uri, Bitmap loadingBitmap) {
        DisplayImageOptions opts = options;
        if (loadingBitmap != null) {
            opts = new DisplayImageOptions.Builder().cloneFrom(options)
                    .showImageOnLoading(new BitmapDrawable(context.getResources(), loadingBitmap)).build();
        }
        ImageLoader.getInstance().displayImage(uri, aware(imageView), opts);
    }

    private static ImageAware aware(View view) {
        if (view instanceof ImageView) {
            return new ImageViewAware((ImageView) view);
        }
        return new ViewAware(view) {
            @Override
            protected void setImageDrawableInto(Drawable drawable, View view) {
                view.setBackgroundDrawable(drawable);
            }

            @Override
            protected void setImageBitmapInto(Bitmap bitmap, View view) {
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
            }
        };
    }

    /** Empties the memory and the disk cache. */
    public void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /** The cached picture of the URL (memory first, then disk), or null when it isn't cached. */
    public Bitmap getBitmapFromCache(String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, loader.getMemoryCache());
        if (!bitmaps.isEmpty()) {
            return bitmaps.get(0);
        }
        File file = DiskCacheUtils.findInCache(uri, loader.getDiskCache());
        if (file != null) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        return null;
    }
}
