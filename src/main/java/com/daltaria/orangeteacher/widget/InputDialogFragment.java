/*
 * Shows a centered text input dialog with a title, an optional message and OK and Cancel buttons,
 * and returns the trimmed input through a listener. Setters store values in fields. onCreateView
 * copies those fields into the views, and setTitle and setMessage also update views that already
 * exist. onStart makes the window full width, transparent and closed only by its buttons.
 * dismissOnOk lets a caller keep the dialog open after OK, for example to check the value first.
 */
package com.daltaria.orangeteacher.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeteacher.R;

public class InputDialogFragment extends DialogFragment {

    public interface InputDialogListener {

        void onConfirm(String value);

        void onCancel();

    }

    /**
     * Zero or less means no limit is applied in onCreateView.
     */
    private int maxLength;

    protected TextView titleView;
    protected TextView messageView;
    protected TextView cancelView;
    protected TextView okView;
    protected EditText inputView;
    protected View rootView;

    protected String title;
    protected String inputText;
    protected String message;

    private boolean passwordMode = false;

    protected ViewFinder viewFinder;

    protected InputDialogListener listener;

    /**
     * Does nothing when the dialog has not been created or is already hidden.
     */
    public void dismissDialog() {
        Dialog dialog = this.getDialog();
        if (dialog == null) {
            return;
        }
        if(dialog.isShowing()) {
            this.getDialog().cancel();
        }
    }

    /**
     * The stored value is applied again in onCreateView when it is positive, so a limit set before
     * the view exists still takes effect.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        SoftKeyboardUtils.setMaxLength(inputView, maxLength);
    }

    public void setTitle(final String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Only read in onCreateView, so it must be set before the dialog is shown.
     */
    public void setPasswordMode(boolean passwordMode) {
        this.passwordMode = passwordMode;
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // A blank message hides the message row.
            messageView.setVisibility(StringUtil.isBlank(message) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * When false, OK reports the value but leaves the dialog open, and the caller closes it, for
     * example with dismissDialog.
     */
    private boolean dismissOnOk = true;

    public void setDismissOnOk(boolean dismissOnOk) {
        this.dismissOnOk = dismissOnOk;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去掉标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.view_input_dialog, null);
        viewFinder = new ViewFinder(rootView);

        titleView = viewFinder.findView(R.id.txt_title);
        inputView = viewFinder.findView(R.id.edt_input);
        cancelView = viewFinder.findView(R.id.txt_cancel);
        okView = viewFinder.findView(R.id.txt_ok);
        messageView = viewFinder.findView(R.id.txt_message);
        titleView.setText(title);
        inputView.setText(inputText);
        if(passwordMode){
            // Sets a text class with the password variation, so typed characters are masked.
            inputView.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        cancelView.setOnClickListener(clickListener);
        okView.setOnClickListener(clickListener);

        messageView.setText(message);
        messageView.setVisibility(StringUtil.isBlank(message) ? View.GONE : View.VISIBLE);

        if (maxLength > 0) {
            SoftKeyboardUtils.setMaxLength(inputView, maxLength);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window attributes set below replace this width and height with MATCH_PARENT and
        // WRAP_CONTENT.
        getDialog().getWindow().setLayout(dm.widthPixels, (int) getDialog().getWindow().getAttributes().height);



        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 设置宽度为屏宽、居中显示。
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度为屏宽
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        // Only the buttons or the back key close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener, neither button does anything, and the dialog stays open.
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.txt_cancel:
                        getDialog().cancel();
                        listener.onCancel();
                        break;
                    case R.id.txt_ok:
                        if (dismissOnOk) {
                            getDialog().cancel();
                        }
                        // Leading and trailing spaces are trimmed, so an input of "  abc " is sent
                        // as "abc".
                        listener.onConfirm(inputView.getText().toString().trim());
                        break;
                }
            }
        }
    };

    public void setOnDialogMenuSelectedListener(InputDialogListener listener) {
        this.listener = listener;
    }

}
