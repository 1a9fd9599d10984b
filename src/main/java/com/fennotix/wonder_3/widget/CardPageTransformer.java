/*
 * Fades and shrinks ViewPager pages by their offset from centre. Pages beyond one page width on
 * either side are hidden. Nearer pages scale toward 85% and fade toward half opacity.
 */
package com.fennotix.wonder_3.widget;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CardPageTransformer implements ViewPager.PageTransformer {
	@SuppressLint("NewApi")
	@Override
	public void transformPage(View page, float position) {
		final float normalizedPosition = Math.abs(position);
		final int pageWidth = page.getWidth();
		final int pageHeight = page.getHeight();

		if (position < -1.0f) { // 页面在左侧屏幕外
			page.setAlpha(0.0f);
		} else if (position <= 1.0f) { // [-1,1]

			final float MIN_SCALE = 0.85f;
			final float minAlpha = 0.5f;
	        final float MAX_Alpha = 1.0f;
	        // Scale the page down (between MIN_SCALE and 1)
	        float scaleFactor = Math.max(MIN_SCALE, 1-normalizedPosition );

     float translationY = pageHeight * (1 - scaleFactor) / 2;	        
     float translationX = pageWidth * (1 - scaleFactor) / 2;
     
     // Both sides use the same offset, translationX - translationY/2, with opposite signs, so the
     // two neighbours move as mirror images.
     if (position < 0) {
         page.setTranslationX(translationX - (translationY / 2));
     } else {
         page.setTranslationX(-(translationX - (translationY / 2)));
         
     }
     
     page.setScaleX(scaleFactor);
     page.setScaleY(scaleFactor);
     // Maps scale 0.85..1 linearly onto alpha 0.5..1. At position 0.1 the scale is 0.9 and alpha
     // is 0.05/0.15*0.5+0.5, about 0.83. From offset 0.15 outward both stay at their minimum.
     page.setAlpha((scaleFactor-MIN_SCALE)/(1-MIN_SCALE)* (MAX_Alpha-minAlpha) + minAlpha);
	
	} else { // 页面在右侧屏幕外
			page.setAlpha(0.f);
		}
	}
}
