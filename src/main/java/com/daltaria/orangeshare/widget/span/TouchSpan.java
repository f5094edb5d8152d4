package com.daltaria.orangeshare.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable run of text, such as a name in a comment, that hands the click to its listener.
 * It is drawn in the text view's link colour without an underline.
 */
public class TouchSpan extends ClickableSpan {
    private final OnClickListener listener;

    public TouchSpan(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
