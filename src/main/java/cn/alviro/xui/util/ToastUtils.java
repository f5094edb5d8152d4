/*
 * Shows short or long toasts with a custom layout and always builds them on the main thread. Each
 * public show method ends in showToastWithDuration, either directly on the main thread or posted
 * there through ThreadUtil.runOnMainThread. The static toast field holds the toast on screen, and
 * it is cancelled before a new one is built, so a new message replaces the old one instead of
 * queuing behind it.
 */
package cn.alviro.xui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.alviro.xui.R;
import cn.alviro.xui.XuiContext;
import cn.alviro.xui.thread.ThreadUtil;

public class ToastUtils {

    /**
     * The toast currently shown, or null after cancelToast.
     */
    static Toast toast;


    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void showToast(int strId) {
        showResourceToast(strId);

    }

    public static void showToast(final String msg) {
        showToastOnUiThread(msg);
    }

    public static void showResourceToast(int id) {
        // The text is read through XuiContext's context, so id must name a string resource.
        final String msg = XuiContext.getContext().getString(id);
        showToastOnUiThread(msg);

    }

    /**
     * Blank or whitespace-only messages show nothing.
     */
    public static void showToastOnUiThread(final String msg) {
        if (StringUtil.isBlank(msg)) {
            return;
        }
        if(msg.trim().length()==0){
            return;
        }

        if (ThreadUtil.isMainThread()) {
            // Duration 0 equals Toast.LENGTH_SHORT, so both branches show a short toast.
            showToastWithDuration(msg, 0);
        } else {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showToastWithDuration(msg, Toast.LENGTH_SHORT);
                }
            });
        }

    }

    /**
     * Builds the toast from zeus_toast_layout with the icon hidden, the toast_frame background and
     * white condensed sans-serif text. It places the toast at the bottom center, 100 dp above the
     * edge.
     */
    private static void showToastWithDuration(String msg, int duration) {

        if (StringUtil.isBlank(msg)) {
            return;
        }
        // Dismissing the previous toast first keeps only one toast on screen.
        cancelToast();
        Context ctx = XuiContext.context;

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View layout = inflater.inflate(R.layout.zeus_toast_layout,
                null);
        TextView text1 = (TextView) layout.findViewById(R.id.toast_text);
        View toastIcon = layout.findViewById(R.id.toast_icon);

        toastIcon.setVisibility(View.GONE);

        Drawable drawable = null;
        // Context.getDrawable exists only from Lollipop; older versions use the Resources method.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            drawable = ctx.getDrawable(R.drawable.toast_frame);
        } else {
            drawable = ctx.getResources().getDrawable(R.drawable.toast_frame);
        }
        // setBackground was added in Jelly Bean, so earlier versions need setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(drawable);
        } else {
            layout.setBackground(drawable);
        }

        text1.setTextColor(Color.WHITE);
        Typeface tf = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        text1.setTypeface(tf);

        text1.setText(msg);
        toast = new Toast(ctx);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ViewUtils.dpToPx(100f));
        toast.setView(layout);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Works like showToastOnUiThread, but uses Toast.LENGTH_LONG on either thread.
     */
    public static void showLongToast(final String msg) {
        if (StringUtil.isBlank(msg)) {
            return;
        }
        if(msg.trim().length()==0){
            return;
        }

        if (ThreadUtil.isMainThread()) {
            showToastWithDuration(msg, Toast.LENGTH_LONG);
        } else {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showToastWithDuration(msg, Toast.LENGTH_LONG);
                }
            });
        }

    }


}
