/*
 * Keeps at most one loading dialog on screen through these methods, using a static reference. Each
 * show variant closes any current dialog, builds a new one and passes it to track, which stores it
 * and clears the reference when its window detaches. updateContent and updateProgress act on
 * whichever dialog is tracked and do nothing when none is. The two-argument show gives an
 * indeterminate indicator; the three-argument one gives a bar measured against max.
 */
package com.daltaria.orangeshare.widget.dialog;

import android.content.Context;
import android.view.View;

import cn.alviro.xui.res.ResourceUtils;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltaria.orangeshare.R;

/**
 * 进度提示对话框
 *
 */
public final class ProgressDialogWidget {

    private static MaterialDialog gMaterialDialog;

    private ProgressDialogWidget() {

    }

    public static void close() {
        if (gMaterialDialog != null) {
            gMaterialDialog.dismiss();
            gMaterialDialog = null;
        }
    }

    /**
     * False both when nothing is tracked and when the tracked dialog is no longer showing.
     */
    public static boolean isShowing() {
        return gMaterialDialog != null && gMaterialDialog.isShowing();
    }

    public static void show(Context context, boolean cancelable) {
        // Closing first keeps a new dialog from stacking over an older one whose reference would
        // otherwise be lost.
        close();
        track(new MaterialDialog.Builder(context)
                .content(cn.alviro.xui.R.string.xui_loading)
                .progress(true, 0)
                .widgetColor(ResourceUtils.getColor(R.color.color_theme_green))
                .progressIndeterminateStyle(false)
                .cancelable(cancelable)
                .show());
    }

    private static void track(final MaterialDialog dialog) {
        gMaterialDialog = dialog;
        // The decor view detaches when the dialog goes away by any route, including a back press
        // when cancelable, so the static field does not hold a finished dialog.
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The identity check stops a late detach of an older dialog from clearing a newer
                // one stored after it.
                if (gMaterialDialog == dialog) {
                    gMaterialDialog = null;
                }
            }
        });
    }

    public static void show(Context context, boolean cancelable, int max) {
        close();
        // progress(false, max) makes a determinate bar; for example, with max 200, a value of 50
        // passed to updateProgress fills a quarter.
        track(new MaterialDialog.Builder(context)
                .content(cn.alviro.xui.R.string.xui_loading)
                .progress(false, max)
                .contentGravity(GravityEnum.START)
                .widgetColor(ResourceUtils.getColor(R.color.color_theme_green))
                .cancelable(cancelable)
                .show());
    }

    public static void updateContent(String content) {
        if (gMaterialDialog != null) {
            gMaterialDialog.setContent(content);
        }
    }

    public static void updateProgress(int progress) {
        if (gMaterialDialog != null) {
            gMaterialDialog.setProgress(progress);
        }
    }

}
