package com.belvotia.core.ui.tint;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public final class TintUtils {

    private TintUtils() {
    }

    /**
     * Shows the drawable at its own size after the text, in place of any other compound drawable.
     */
    public static void setTextIcon(Activity activity, TextView textView, int drawableRes) {
        Drawable icon = ContextCompat.getDrawable(activity, drawableRes);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, icon, null);
    }
}
