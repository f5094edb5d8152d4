/*
 * Shows a content view in a full-width, content-height dialog placed by a Gravity value, and
 * closes such a dialog while it is showing.
 */
package cn.alviro.xui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.alviro.xui.R;

public class DialogUtil {
    /**
     * The dialog is already showing when it is returned; keep it to pass to dismissDialog later.
     */
    public static Dialog showDialog(Context context, View view, boolean cancelable, boolean canceledOnTouchOutside, int gravity) {
        final Dialog dialog = new Dialog(context, R.style.transparent_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();//获取和window相关的属性
        //设置dialog宽度占屏幕的100%
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //dialog的高度随内容自适应
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(gravity);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        // A null or hidden dialog is ignored, so repeated calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
    }
}
