// Stand-in for azoft's CenterScrollListener. It centres the nearest item when a scroll ends; the
// carousel stand-in is moved only by scrollToPosition, never scrolled by touch, so it has nothing to do.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
}
