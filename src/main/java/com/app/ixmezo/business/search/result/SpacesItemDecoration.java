package com.app.ixmezo.business.search.result;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a search grid: half the horizontal space on each side of an item, the
 * vertical space below it.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mHorizontalSpace / 2;
        outRect.right = mHorizontalSpace / 2;
        outRect.bottom = mVerticalSpace;
    }
}
