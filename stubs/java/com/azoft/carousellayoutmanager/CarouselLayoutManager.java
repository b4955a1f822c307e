// Stand-in for azoft's CarouselLayoutManager, under the shrunk names the code calls: a horizontal
// layout manager on the support library's RecyclerView that lays the items side by side with the
// position scrolled to in the middle, and tells the f_2 listeners when the centred item changes.
package com.azoft.carousellayoutmanager;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    private final List<f_2> listeners = new ArrayList<f_2>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 postLayoutListener;
    private int centre;
    private int selected = -1;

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
                postLayoutListener.a(views[position], position - centre);
            }
        }
        if (centre != selected) {
            selected = centre;
            final int position = centre;
            // The listeners may change the adapter, which the RecyclerView refuses during a layout.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (f_2 listener : listeners) {
                        listener.a(position);
                    }
                }
            });
        }
    }

    /** OnCenterItemSelectionListener. */
    public interface f_2 {
        void a(int adapterPosition);
    }
}
