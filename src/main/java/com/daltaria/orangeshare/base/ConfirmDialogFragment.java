/*
 * Confirmation dialog with an optional title, a message, and OK and cancel buttons. The setters
 * store text and options before the dialog is shown, and onCreateView copies them into the views.
 * Setters called after that also update the live views, except setShowCancelMenu, which takes
 * effect only the next time the view is created. Either button closes the dialog first and then
 * reports the choice to the registered listener.
 */
package com.daltaria.orangeshare.base;

import android.graphics.Color;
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

import com.daltaria.orangeshare.R;

public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Listener base with an empty cancel handler, so a caller who only cares about confirmation
     * implements onSelectedOK alone.
     */
    public static abstract class ConfirmDialogResultListener implements ConfirmDialogFragment.OnConfirmMenuSelectedListener{
        @Override
        public void onSelectedCancel() {

        }
    }

    public static interface OnConfirmMenuSelectedListener {
        void onSelectedOK();
        void onSelectedCancel();
    }

    protected View view_root;
    protected TextView txt_title;
    protected TextView txt_content;
    protected TextView txt_cancel;
    protected TextView txt_ok;
    protected View view_menuLine;
    protected View view_cancel;
    protected ViewFinder viewFinder;

    /**
     * When false, onCreateView hides the cancel button and the divider line beside it.
     */
    protected boolean showCancelMenu = true;

    protected String content;
    protected String title;

    protected OnConfirmMenuSelectedListener confirmCallback;

    protected View.OnClickListener menuClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // The dialog is cancelled before the callback runs; with no listener registered, a
            // click only closes the dialog.
            if(vId == R.id.txt_cancel) {
                getDialog().cancel();
                if(confirmCallback!=null) {
                    confirmCallback.onSelectedCancel();
                }
            } else if(vId == R.id.txt_ok){
                getDialog().cancel();
                if(confirmCallback!=null) {
                    confirmCallback.onSelectedOK();
                }
            }
        }
    };

    protected String cancelText;

    protected String okText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title request comes before any content is inflated or attached, because window
        // features must be requested before the dialog's content is set.
        getDialog().requestWindowFeature(DialogFragment.STYLE_NO_TITLE);

        view_root= inflater.inflate(R.layout.share_view_confirm_dialog, null);
        viewFinder=new ViewFinder(view_root);
        txt_title= viewFinder.findView(R.id.txt_title);
        txt_content= viewFinder.findView(R.id.txt_content);
        txt_cancel= viewFinder.findView(R.id.txt_cancel);
        txt_ok= viewFinder.findView(R.id.txt_ok);

        txt_title.setText(title);
        // A title that StringUtil.isBlank reports as blank removes the title row entirely instead
        // of leaving an empty line.
        txt_title.setVisibility(StringUtil.isBlank(title)? View.GONE : View.VISIBLE);
        txt_content.setText(content);
        txt_cancel.setOnClickListener(menuClickListener);
        txt_ok.setOnClickListener(menuClickListener);

        // view_cancel looks up the same id as txt_cancel, so hiding it hides the cancel button
        // itself.
        view_cancel=viewFinder.findView(R.id.txt_cancel);
        view_menuLine=viewFinder.findView(R.id.view_menu_line);
        view_cancel.setVisibility(showCancelMenu?View.VISIBLE:View.GONE);
        view_menuLine.setVisibility(showCancelMenu?View.VISIBLE:View.GONE);

        // Custom button labels replace the layout's default text only when set; null keeps the
        // default.
        if(okText!=null) txt_ok.setText(okText);
        if(cancelText!=null) txt_cancel.setText(cancelText);

        return view_root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window=getDialog().getWindow();
        // A transparent window background lets the layout draw its own background in place of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params=window.getAttributes();
        params.gravity= Gravity.CENTER;
        // The window spans the full width, sizes its height to its content and sits in the middle
        // of the screen.
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // A touch outside never dismisses this dialog, so a button has to be used.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if(txt_cancel!=null)txt_cancel.setText(cancelText);
    }

    public void setContent(String content) {
        this.content = content;
        if(txt_content!=null)txt_content.setText(content);
    }

    public void setOkText(String okText) {
        this.okText = okText;
        if(txt_ok!=null)txt_ok.setText(okText);
    }

    public void setOnConfirmMenuSelectedListener(OnConfirmMenuSelectedListener confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setShowCancelMenu(boolean showCancelMenu) {
        this.showCancelMenu = showCancelMenu;
    }

    public void setTitle(String title) {
        this.title = title;
        if(txt_title!=null){
            txt_title.setText(title);
            txt_title.setVisibility(StringUtil.isBlank(title)? View.GONE : View.VISIBLE);
        }
    }
}
