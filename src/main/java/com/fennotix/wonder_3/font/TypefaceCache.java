package com.fennotix.wonder_3.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The fonts loaded from the app's assets, each loaded once.
 */
class TypefaceCache {
    private static final String TAG = "TypefaceCache";
    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    /**
     * The font at filePath in the assets, or null when the assets hold no such font.
     */
    static Typeface load(AssetManager assetManager, String filePath) {
        synchronized (CACHE) {
            if (CACHE.containsKey(filePath)) {
                return CACHE.get(filePath);
            }
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(assetManager, filePath);
            } catch (Exception e) {
                Log.w(TAG, "Can't create asset from " + filePath + ". Make sure you have passed in the correct path and file name.", e);
            }
            CACHE.put(filePath, typeface);
            return typeface;
        }
    }

    /**
     * Whether the typeface is one of the loaded fonts.
     */
    static boolean contains(Typeface typeface) {
        if (typeface == null) {
            return false;
        }
        synchronized (CACHE) {
            return CACHE.containsValue(typeface);
        }
    }
}
