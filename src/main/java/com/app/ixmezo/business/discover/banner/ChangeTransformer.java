/*
 * Scales each page by its offset: scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - 2|position|). That
 * gives 1 at position 0, MIN_SCALE at ±0.5 and about 0.887 at ±1, the same on X and Y.
 */
package com.app.ixmezo.business.discover.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ChangeTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9433962f;

    @Override
    public void transformPage(View page, float position) {
         float mScale = (float) (MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(0.5 - (position+0.5f)) * 2));

        page.setScaleX(mScale);
        page.setScaleY(mScale);

    }
}
