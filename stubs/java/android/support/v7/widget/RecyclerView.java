// Stand-in for the support library's RecyclerView, under the shrunk names the code calls: a plain
// horizontal list that builds and binds one holder per item and centres the position given to i(int).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private o layoutManager;
    private int centre;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setLayoutManager(o layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Every item is built at once here, so a fixed size changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(g adapter) {
        removeAllViews();
        adapter.holders.clear();
        for (int position = 0; position < adapter.a(); position++) {
            d0 holder = adapter.b(this, 0);
            adapter.holders.add(holder);
            adapter.b(holder, position);
            addView(holder.itemView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** scrollToPosition: the item at position moves to the centre at the next layout. */
    public void i(int position) {
        centre = position;
        requestLayout();
    }

    /** addOnScrollListener: the plain list is not scrolled by touch, so no scroll ever ends. */
    public void a(s listener) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutManager != null) {
            layoutManager.a(this, centre);
        }
    }

    /** LayoutManager: places the children around the centred position after each layout. */
    public abstract static class o {
        public abstract void a(RecyclerView parent, int centre);
    }

    /** OnScrollListener. */
    public abstract static class s {
    }

    /** ViewHolder. */
    public abstract static class d0 {
        final View itemView;

        public d0(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Adapter: b(ViewGroup, int) creates a holder, b(holder, int) binds it, a() counts the items. */
    public abstract static class g<VH extends d0> {
        private final List<VH> holders = new ArrayList<VH>();

        public abstract VH b(ViewGroup parent, int viewType);

        public abstract void b(VH holder, int position);

        public abstract int a();

        /** notifyItemChanged: binds that item's holder again. */
        public final void c(int position) {
            b(holders.get(position), position);
        }
    }
}
