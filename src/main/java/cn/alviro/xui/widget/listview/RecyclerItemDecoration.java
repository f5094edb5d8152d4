/*
 * Reserves spaceSize pixels after each item, including the last, through getItemOffsets, and fills
 * that gap with the paint colour in onDraw, so the divider is drawn beneath the items. Any
 * orientation other than VERTICAL_LIST is treated as horizontal.
 */
package cn.alviro.xui.widget.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of a given size and colour after each item: below it in a vertical list
 * (VERTICAL_LIST, 0), right of it in a horizontal one (HORIZONTAL_LIST, 1).
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL_LIST = 0;
    public static final int HORIZONTAL_LIST = 1;

    private final int orientation;
    private final int spaceSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerItemDecoration(Context context, int orientation, int spaceSize, int color) {
        this.orientation = orientation;
        this.spaceSize = spaceSize;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            // In a vertical list the gap is only below each item: spaceSize 2 adds 2 px under
            // every row.
            outRect.set(0, 0, 0, spaceSize);
        } else {
            outRect.set(0, 0, spaceSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL_LIST) {
                // Starting at the child's bottom plus its bottom margin puts the bar inside the
                // reserved gap. The bar spans the list's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + spaceSize, paint);
            } else {
                // The same layout turned sideways: the bar starts after the right margin and spans
                // the height inside the padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + spaceSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
