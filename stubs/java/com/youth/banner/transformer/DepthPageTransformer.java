// Stand-in for Banner 1.4 (com.youth.banner.transformer.DepthPageTransformer): the leaving page sinks back and fades.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/** The page moving left slides off as usual; the page leaving to the right stays, shrinks to 75 % and fades. */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1f || position > 1f) {
            page.setAlpha(0f);
        } else if (position <= 0f) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1f - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
