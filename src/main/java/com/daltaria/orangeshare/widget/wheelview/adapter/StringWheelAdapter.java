/*
 * Wheel adapter that shows a list of strings, one per row, each followed by an optional label
 * suffix. getItemsCount and getItemText read the list, and getItem builds or reuses a row view and
 * fills its text view from getItemText.
 */
package com.daltaria.orangeshare.widget.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：<p> 字符串Wheel Adapter</p>
 */
public class StringWheelAdapter extends AbstractWheelTextAdapter{
    private List<String> listtimedata = new ArrayList<>();
    private static final int DEFAULT_MIN_VALUE = 0;
    public static final int DEFAULT_MAX_VALUE = 9;
    private String label = "";
    private String format;
    public StringWheelAdapter(Context context) {
        super(context);
    }

    public StringWheelAdapter(Context context, List<String> listtimedata) {
        this(context, listtimedata,null);
    }

    public StringWheelAdapter(Context context, List<String> listtimedata, String format) {
        super(context);
        this.listtimedata = listtimedata;
        this.format = format;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Out-of-range indexes, including every index when the list is null, return no view.
        if (index >= 0 && index < getItemsCount()) {
            if (cachedView == null) {
                // A fresh row view is inflated only when no recycled view is passed in.
                cachedView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, itemTextResourceId);
            textView.setTextSize(32);
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                // The label is appended to the item text, e.g. item "08" with label "h" shows
                // "08h"; the default empty label adds nothing.
                textView.setText(String.valueOf(text) + label);
                
                // configureTextView runs only when itemResourceId is -1.
                if (itemResourceId == -1) {
                    configureTextView(textView);
                }
            }
            return cachedView;
        }
        return null;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return listtimedata !=null? listtimedata.get(index) :"";
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as empty, so getItemText and getItem reject every index.
        return listtimedata != null? listtimedata.size() : 0;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
