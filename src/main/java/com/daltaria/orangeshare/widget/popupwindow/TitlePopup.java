/*
 * Shows a white vertical column of text rows in a popup window. addAction appends one row per
 * ActionItem and fixes that row's index. show measures the column so the menu's right edge lines
 * up with the anchor's. A tap on a row closes the menu first, then reports the item and its index
 * to the listener set through setItemOnClickListener.
 */
package com.daltaria.orangeshare.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down action menu under a title-bar button: one row per added ActionItem, its icon left
 * of its title, in the order added. A tap on a row closes the menu and tells the listener the
 * item and its position.
 */
public class TitlePopup extends PopupWindow {
    private final Context context;
    /**
     * Not a ListView: a vertical LinearLayout holding one TextView per action, so rows are never
     * recycled and appear in the order of the addAction calls.
     */
    private final LinearLayout listView;
    private final List<ActionItem> actionItems = new ArrayList<>();
    private OnItemOnClickListener itemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        this.context = context;
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setBackgroundColor(Color.WHITE);
        setContentView(listView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Giving the popup a background lets the outside-touch setting close it when the user taps
        // outside.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addAction(ActionItem action) {
        if (action == null) {
            return;
        }
        // The index reported on click is the list size before this add, so the first row gets 0
        // and the second 1; it is fixed here and never recomputed.
        final int position = actionItems.size();
        actionItems.add(action);
        // Twelve density-independent pixels; at density 2 this is 24 px, which gives 48 x 48 px
        // icons and a right padding of 48 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setText(action.mTitle);
        row.setTextColor(Color.BLACK);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding * 2, padding);
        row.setCompoundDrawablePadding(padding);
        if (action.mDrawable != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set here
            // to a square twice the padding.
            action.mDrawable.setBounds(0, 0, padding * 2, padding * 2);
            row.setCompoundDrawables(action.mDrawable, null, null, null);
        }
        // The listener is read at click time, so one set after addAction still hears the click;
        // with none set, the tap only closes the menu.
        row.setOnClickListener(v -> {
            dismiss();
            if (itemOnClickListener != null) {
                itemOnClickListener.onItemClick(action, position);
            }
        });
        listView.addView(row);
    }

    /** Shows the menu below the anchor, its right edge on the anchor's. */
    public void show(View anchor) {
        // The content has not been laid out before it is shown, so it is measured without limits
        // to get its natural width.
        listView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // An x offset of anchor width minus menu width lines up the right edges: a 100 px anchor
        // and a 300 px menu give -200, shifting the menu left.
        showAsDropDown(anchor, anchor.getWidth() - listView.getMeasuredWidth(), 0);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.itemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
