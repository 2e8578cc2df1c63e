/*
 * Spaces out the cells of a grid RecyclerView with gridNum columns. It puts rowSpace below each
 * cell and splits columnSpace between neighbouring columns, so every cell loses the same width.
 */
package com.jh.goodslisttemplate.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a grid: a gap below each row and between the columns.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int rowSpace;
    private final int columnSpace;
    private final int gridNum;

    public SpaceItemDecoration(int rowSpace, int columnSpace, int gridNum) {
        this.rowSpace = rowSpace;
        this.columnSpace = columnSpace;
        this.gridNum = gridNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column comes from the adapter position, so gridNum must match the layout's span
        // count and must not be zero.
        int column = parent.getChildAdapterPosition(view) % gridNum;
        // Example with gridNum 3 and columnSpace 30: column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, and column 2 gets 20 and 0. Each gap sums to 30 and each cell loses 20.
        outRect.left = column * columnSpace / gridNum;
        outRect.right = columnSpace - (column + 1) * columnSpace / gridNum;
        outRect.bottom = rowSpace;
    }
}
