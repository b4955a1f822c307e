// Stand-in for azoft's CarouselZoomPostLayoutListener: the further an item stands from the centre,
// the smaller it is drawn.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener {
    void transformChild(View child, int offsetFromCentre) {
        float scale = 1f / (1 + 0.4f * Math.abs(offsetFromCentre));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
