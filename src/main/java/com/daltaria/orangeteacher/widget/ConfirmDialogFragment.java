/*
 * Builds a centered confirm dialog with a title, a message, and OK and Cancel buttons, and reports
 * the chosen button to a listener. onCreateView fills the views from the protected fields, so
 * those fields must be set before the view is created. onStart then makes the window full width
 * and transparent, and stops taps outside from closing it.
 */
package com.daltaria.orangeteacher.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeteacher.R;

public class ConfirmDialogFragment extends DialogFragment {

    public interface ConfirmDialogListener {

        void onConfirm();

        void onCancel();

    }

    /**
     * When false, onCreateView hides both the cancel button and the divider line next to it.
     */
    protected boolean showCancel = true;
    protected TextView titleView;
    protected TextView contentView;
    protected TextView cancelView;
    protected TextView okView;
    protected View rootView;

    protected String title;
    protected String content;
    protected String cancelText;
    protected String okText;
    protected View cancelButton;
    protected View menuLine;
    protected ViewFinder viewFinder;

    protected ConfirmDialogListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent means the root's layout params are ignored. The window size
        // is set in onStart instead.
        rootView = inflater.inflate(R.layout.share_view_confirm_dialog, null);
        viewFinder = new ViewFinder(rootView);

        titleView = viewFinder.findView(R.id.txt_title);
        contentView = viewFinder.findView(R.id.txt_content);
        cancelView = viewFinder.findView(R.id.txt_cancel);
        okView = viewFinder.findView(R.id.txt_ok);

        titleView.setText(title);
        // A blank or null title collapses the title row with GONE, so it takes no space.
        titleView.setVisibility(StringUtil.isBlank(title) ? View.GONE : View.VISIBLE);

        contentView.setText(content);

        cancelView.setOnClickListener(clickListener);
        okView.setOnClickListener(clickListener);
        // Uses the same id as cancelView, so this is the same view, and hiding it hides the cancel
        // text.
        cancelButton = viewFinder.findView(R.id.txt_cancel);
        menuLine = viewFinder.findView(R.id.view_menu_line);
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        menuLine.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // A null okText or cancelText keeps whatever label the layout defines.
        if (okText != null) {
            okView.setText(okText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();

        // A fully transparent background lets the layout's own shape show, without the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 设置宽度为屏宽、居中显示。
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度为屏宽
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        // Only the two buttons or the back key can close the dialog.
        getDialog().setCanceledOnTouchOutside(false);

    }

    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each button cancels the dialog first and then notifies the listener. With no
            // listener the dialog still closes.
            switch (v.getId()) {
                case R.id.txt_cancel:
                    getDialog().cancel();
                    if (listener != null) {
                        listener.onCancel();
                    }
                    break;
                case R.id.txt_ok:
                    getDialog().cancel();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    break;
            }
        }
    };


    public void setOnConfirmMenuSelectedListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

}
