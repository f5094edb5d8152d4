/*
 * Adds a single margin12 horizontal inset that switches sides between even and odd adapter
 * positions. The pixel size is read from resources once in the constructor.
 */
package com.daltaria.orangeshare.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltaria.orangeshare.R;

public class MarginScience extends RecyclerView.ItemDecoration {

    private int margin12;

    public MarginScience(Context context) {
        margin12 = context.getResources().getDimensionPixelSize(R.dimen.item_margin12);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 4 sets left to margin12 and position 5 sets right to margin12. In Java, -1 % 2
        // is -1, so a negative position matches neither branch and outRect is left unchanged.
        if (position % 2 == 0) {
            outRect.set(margin12, 0, 0, 0);
        } else if (position % 2 == 1) {
            outRect.set(0, 0, margin12, 0);
        }
    }
}
