package com.daltaria.orangeteacher.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /**
     * Smallest scale a page reaches, also used for pages fully off screen.
     */
    private static float minScale = 0.9f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);

        } else if (position <= 1) { // [-1,1]

            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));

            // Example: height 1000, width 600, position -0.05 gives scale 0.95, vertMargin 25,
            // horzMargin 15, so translationX is 15 - 12.5 = 2.5.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between minScale and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Maps scale 0.9..1 to alpha 0.5..1. Scale bottoms out once |position| reaches 0.1, so
            // pages past that stay at half opacity until off screen.
            view.setAlpha((scaleFactor - minScale) / (1 - minScale) * 0.5f + 0.5f);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }
}
