/*
 * Adds horizontal gaps around RecyclerView children in an alternating pattern. Dimension resources
 * are read once in the constructor and then applied in getItemOffsets by the parity of each
 * child's adapter position.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltaria.orangeshare.R;

public class MarginDecorationType extends RecyclerView.ItemDecoration {

    private int margin14, margin7, margin24;

    public MarginDecorationType(Context context) {
        margin14 = context.getResources().getDimensionPixelSize(R.dimen.item_margin14);
        margin7 = context.getResources().getDimensionPixelSize(R.dimen.item_margin7);
        margin24 = context.getResources().getDimensionPixelSize(R.dimen.item_margin24);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Odd positions get margin24 on the left and margin7 on the right, and even positions get
        // the mirror. For example, position 3 gives (margin24, 0, margin7, 0). Top and bottom stay
        // 0.
        if (parent.getChildAdapterPosition(view) % 2 == 1) {
            outRect.set(margin24, 0, margin7, 0);

        } else {
            outRect.set(margin7, 0, margin24, 0);
        }
    }
}
