/*
 * Builds and shows one MaterialDialog with themed OK and cancel buttons through a fluent chain.
 * initial creates a fresh builder and keeps it in a static field. Setters push title, content,
 * cancelable and callbacks straight into that builder, or keep button text and colours on the
 * instance. show applies the kept values and stores the shown dialog statically so close can
 * dismiss it. Because the builder is static, initial must be called first, and each setter acts on
 * the builder from the most recent initial call.
 */
package com.daltaria.orangeshare.widget.dialog;

import android.content.Context;

import cn.alviro.xui.res.ResourceUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daltaria.orangeshare.R;

/**
 * 基础对话框，提供样式，不管理生命周期
 *
 */
public final class BasicDialogWidget {

    /**
     * Shared by all instances and replaced on every initial call.
     */
    private static MaterialDialog.Builder gBuilder;
    /**
     * Last dialog shown by show; cleared by close.
     */
    private static MaterialDialog gMaterialDialog;

    /**
     * Defaults are read from resources when the instance is constructed and are applied only in
     * show.
     */
    private int positiveTextColor = ResourceUtils.getColor(R.color.color_theme_blue);
    private int negativeTextColor = ResourceUtils.getColor(R.color.color_8a);

    private String positiveText = ResourceUtils.getString(R.string.ok);
    private String negativeText = ResourceUtils.getString(R.string.cancel);

    private boolean mShowCancel = true;

    public interface ButtonClickCallback {
        void onClick();
    }

    private BasicDialogWidget() {
    }

    /**
     * Dismisses the last shown dialog and drops the reference; it does nothing when no dialog is
     * held, so a second call is harmless.
     */
    public static void close() {
        if (gMaterialDialog != null) {
            gMaterialDialog.dismiss();
            gMaterialDialog = null;
        }
    }

    public static BasicDialogWidget initial(Context context) {
        gBuilder = new MaterialDialog.Builder(context);
        return new BasicDialogWidget();
    }

    public BasicDialogWidget setCancelable(boolean cancelable) {
        gBuilder.cancelable(cancelable);
        return this;
    }

    public BasicDialogWidget setContent(String content) {
        gBuilder.content(content);
        return this;
    }

    public BasicDialogWidget setNegativeCallback(final ButtonClickCallback callback) {
        // A null callback still installs a handler, which then does nothing on click.
        gBuilder.onNegative((dialog, which) -> {
            if (callback != null) {
                callback.onClick();
            }
        });
        return this;
    }

    public BasicDialogWidget setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public BasicDialogWidget setNegativeTextColor(int negativeTextColor) {
        this.negativeTextColor = negativeTextColor;
        return this;
    }

    //是否显示取消按钮
    public BasicDialogWidget setShowCancel(boolean showCancel) {
        mShowCancel = showCancel;
        return this;
    }

    public BasicDialogWidget setPositiveCallback(final ButtonClickCallback callback) {
        gBuilder.onPositive((dialog, which) -> {
            if (callback != null) {
                callback.onClick();
            }
        });
        return this;
    }


    public BasicDialogWidget setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public BasicDialogWidget setPositiveTextColor(int positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        return this;
    }

    public BasicDialogWidget setTitle(String title) {
        gBuilder.title(title);
        return this;
    }

    /**
     * With mShowCancel false the negative text passed is null, so the dialog gets no cancel
     * button.
     */
    public void show() {
        gBuilder.positiveColor(positiveTextColor)
                .negativeColor(negativeTextColor)
                .positiveText(positiveText)
                .negativeText(mShowCancel ? negativeText : null);
        gMaterialDialog = gBuilder.show();
    }

}
