package com.lorvilio.peter.enclosure.network.bitmap.bitmap;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;

/**
 * Loads an image URL into an ImageView in the background, with a memory and a disk cache
 * (Universal-Image-Loader's; when it is first set up here, its disk cache is cacheDirPath).
 * The picture may be decoded for a given size and drawn with round corners.
 */
public class ImageLoader {

    private final String cacheDirPath;

    public ImageLoader(String cacheDirPath) {
        this.cacheDirPath = cacheDirPath;
    }

    /**
     * width and height (when above 0) are the size the picture is decoded for; cornerRadius (in
     * pixels) is used when round is true.
     */
    public void DisplayImage(String url, ImageView imageView, boolean round, final int width, final int height,
                             float cornerRadius) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(imageView.getContext())
                    .diskCache(new UnlimitedDiskCache(new File(cacheDirPath))).build());
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (round) {
            options.displayer(new RoundedBitmapDisplayer((int) cornerRadius));
        }
        loader.displayImage(url, new ImageViewAware(imageView) {
            @Override
            public int getWidth() {
                return width > 0 ? width : super.getWidth();
            }

            @Override
            public int getHeight() {
                return height > 0 ? height : super.getHeight();
            }
        }, options.build());
    }
}
