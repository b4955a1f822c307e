// Stand-in for azoft's CarouselLayoutManager, under the shrunk names the code calls: shifts the
// plain horizontal list so the centred item stands in the middle, and tells the f_2 listeners
// when the centred item changes.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.o {
    private final List<f_2> listeners = new ArrayList<f_2>();
    private a_2 postLayoutListener;
    private int centre = -1;

    /** Only the horizontal orientation (0) without a circular layout is laid out here. */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
    }

    /** setPostLayoutListener. */
    public void a(a_2 listener) {
        postLayoutListener = listener;
    }

    /** addOnItemSelectionListener. */
    public void a(f_2 listener) {
        listeners.add(listener);
    }

    @Override
    public void a(RecyclerView parent, int position) {
        int middle = parent.getChildCount() / 2;
        for (int k = 0; k < parent.getChildCount(); k++) {
            View child = parent.getChildAt(k);
            child.setTranslationX((middle - position) * child.getWidth());
            if (postLayoutListener != null) {
                postLayoutListener.a(child, k - position);
            }
        }
        if (position != centre) {
            centre = position;
            for (f_2 listener : listeners) {
                listener.a(position);
            }
        }
    }

    /** OnCenterItemSelectionListener. */
    public interface f_2 {
        void a(int adapterPosition);
    }
}
