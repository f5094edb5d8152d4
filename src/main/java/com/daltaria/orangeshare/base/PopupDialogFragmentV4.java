/*
 * Abstract dialog fragment on the support library DialogFragment, so it is shown through a support
 * FragmentManager. It inflates a layout chosen by the subclass, lets the subclass bind views
 * through a ViewFinder, and shows them as a full-width panel anchored to the bottom of the screen
 * in an animated window. A touch outside dismisses it, and a registered close listener is told
 * each time its view is destroyed.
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

import cn.alviro.xui.res.ViewFinder;

import com.daltaria.orangeshare.R;

/**
 * <p>底部的popupFragment
 * </p>
 */
public abstract class PopupDialogFragmentV4 extends DialogFragment {
    protected View rootView;
    protected ViewFinder viewFinder;
    /**
     * Optional; it is called from onDestroyView with this dialog as the argument.
     */
    protected OnCloseDialogListener closeDialogListener;

    public interface OnCloseDialogListener{
        public void onCloseDialog(PopupDialogFragmentV4 dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int contentView=getContentView();
        // A layout id of zero or less skips inflation and onFragmentCreate; rootView then keeps
        // its earlier value, which is null on first creation.
        if(contentView>0){
            rootView=inflater.inflate(contentView, null);
            viewFinder=new ViewFinder(rootView);
            onFragmentCreate(viewFinder);
        }
        // requestWindowFeature has to run before the dialog's content is set, which happens after
        // onCreateView returns.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown on every view destruction, not only when the user
        // dismisses the panel.
        if(closeDialogListener!=null)
            closeDialogListener.onCloseDialog(this);
    }

    /*************************************************************************************************
     * PopupDialog创建时的操作
     *
     *************************************************************************************************/
    protected abstract void onFragmentCreate(ViewFinder viewFinder);

    /*************************************************************************************************
     * 内容视图
     *
     * @return 内容布局
     *************************************************************************************************/
    protected abstract int getContentView();

    /**
     * 设置关闭dialog的关闭监听事件。
     */
    public void setOnCloseDialogListener(OnCloseDialogListener onCloseDialogListener) {
        this.closeDialogListener = onCloseDialogListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window=getDialog().getWindow();
        ////设置宽度全屏，要设置在show的后面
        DisplayMetrics dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Widens the window to the screen width measured into dm and keeps the current height; for
        // example, a 1080-pixel-wide screen gives 1080 pixels.
        window.setLayout(dm.widthPixels,getDialog().getWindow().getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm2=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
        WindowManager.LayoutParams params=window.getAttributes();
        params.gravity= Gravity.BOTTOM;
        // MATCH_PARENT width with BOTTOM gravity makes the panel span the screen at its bottom
        // edge, while its height follows the content.
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // 设置弹窗进入和退出动画
        window.setWindowAnimations(R.style.popup_bottom_anim);
    }
}
