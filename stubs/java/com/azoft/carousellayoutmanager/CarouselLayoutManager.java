// Stand-in for azoft's CarouselLayoutManager: a horizontal layout manager on the support library's
// RecyclerView that lays the items side by side with the position scrolled to in the middle, and tells
// the item selection listeners when the centred item changes.
package com.azoft.carousellayoutmanager;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    private final List<OnCenterItemSelectionListener> listeners = new ArrayList<OnCenterItemSelectionListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CarouselZoomPostLayoutListener postLayoutListener;
    private int centre;
    private int selected = -1;

    /** Only the horizontal orientation without a circular layout is laid out here. */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
    }

    public void setPostLayoutListener(CarouselZoomPostLayoutListener listener) {
        postLayoutListener = listener;
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        listeners.add(listener);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void scrollToPosition(int position) {
        centre = position;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            return;
        }
        View[] views = new View[count];
        int[] lefts = new int[count + 1];
        for (int position = 0; position < count; position++) {
            views[position] = recycler.getViewForPosition(position);
            measureChildWithMargins(views[position], 0, 0);
            lefts[position + 1] = lefts[position] + getDecoratedMeasuredWidth(views[position]);
        }
        int shift = (getWidth() - getDecoratedMeasuredWidth(views[centre])) / 2 - lefts[centre];
        for (int position = 0; position < count; position++) {
            int left = lefts[position] + shift;
            int right = lefts[position + 1] + shift;
            if (right <= 0 || left >= getWidth()) {
                // Only the items that show are laid out.
                recycler.recycleView(views[position]);
                continue;
            }
            addView(views[position]);
            int top = (getHeight() - getDecoratedMeasuredHeight(views[position])) / 2;
            layoutDecorated(views[position], left, top, right, top + getDecoratedMeasuredHeight(views[position]));
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(views[position], position - centre);
            }
        }
        if (centre != selected) {
            selected = centre;
            final int position = centre;
            // The listeners may change the adapter, which the RecyclerView refuses during a layout.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnCenterItemSelectionListener listener : listeners) {
                        listener.onCenterItemChanged(position);
                    }
                }
            });
        }
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
