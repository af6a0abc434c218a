package com.gh.zcbox.common.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds left, top, right and bottom spacing (px) around every item. In grid mode under a
 * GridLayoutManager the left and right spacing is shared out between the columns, so the outer
 * edges and the gaps between columns come out the same width.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int top;
    private int right;
    private int bottom;
    private boolean grid;

    public SpacingItemDecoration(int left, int top, int right, int bottom) {
        this(left, top, right, bottom, false);
    }

    public SpacingItemDecoration(int left, int top, int right, int bottom, boolean grid) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.grid = grid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a GridLayoutManager the grid flag has no effect, and every item gets the full
        // spacing.
        if (grid && parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The cast holds because the children of a GridLayoutManager carry its LayoutParams.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = lp.getSpanIndex();
            // The equal widths need left == right. An item spanning both of 2 columns with 9px
            // gets 9 | 9.
            int spanSize = lp.getSpanSize();
            // e.g. 2 columns, 9px: column 0 gets 9 | 4, column 1 gets 5 | 9, leaving 9px between
            outRect.set(left - spanIndex * left / spanCount, top,
                    (spanIndex + spanSize) * right / spanCount, bottom);
        } else {
            outRect.set(left, top, right, bottom);
        }
    }
}
