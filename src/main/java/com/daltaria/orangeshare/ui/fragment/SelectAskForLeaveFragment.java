/*
 * Popup dialog showing a non-cyclic wheel of strings taken from the fragment arguments "title" and
 * "data". Confirm passes the wheel's current index to a callback and dismisses; cancel only
 * dismisses. The callback is set through setSelectLeaveTypeCallBack. If it is null, confirm just
 * closes the dialog.
 */
package com.daltaria.orangeshare.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.fragment.PopupDialogFragment;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.widget.wheelview.WheelView;
import com.daltaria.orangeshare.widget.wheelview.adapter.ArrayWheelAdapter;

public class SelectAskForLeaveFragment extends PopupDialogFragment implements View.OnClickListener {

    private ImageView img_cancel;
    private ImageView img_confirm;
    private WheelView wv_type;
    private TextView tv_title;
    /**
     * May stay null. onClick checks for null before calling it.
     */
    private SelectLeaveTypeCallBack selectLeaveTypeCallBack;




    @Override
    protected int getContentView() {
        return R.layout.fragment_select_leave;
    }

    @Override
    public void onClick(View v) {
        // A throttled click is ignored entirely, so rapid taps cannot confirm twice.
        if (!ViewUtils.isThrottled(v)) {
            switch (v.getId()) {
                //取消按钮事件
                case R.id.img_cancel:
                    this.dismiss();
                    break;
                //确定按钮点击事件
                case R.id.img_confirm:
                    if (selectLeaveTypeCallBack != null){
                        // The value passed is a position in the "data" array, not the string
                        // itself, so the caller must map it back to its own array.
                        selectLeaveTypeCallBack.selectLeaveTypeCallBack(wv_type.getCurrentItem());
                    }
                    this.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onFragmentCreate(ViewFinder finder) {
        img_cancel = finder.findView(R.id.img_cancel);
        img_confirm = finder.findView(R.id.img_confirm);
        wv_type = finder.findView(R.id.wheelView);
        tv_title = finder.findView(R.id.tv_title);

        // getArguments must have been set before creation. "title" is optional; "data" goes
        // straight to the adapter.
        Bundle bundle = getArguments();
        String title = (String)bundle.get("title");
        String[] data = bundle.getStringArray("data");
        if (title != null) {
            tv_title.setText(title);
        }
        img_cancel.setOnClickListener(this);
        img_confirm.setOnClickListener(this);

        //建立数据适配器
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(getContext(), data);
        arrayWheelAdapter.setTextColor(ResourceUtils.getColor(R.color.color_font_33));
        wv_type.setViewAdapter(arrayWheelAdapter);
        // Non-cyclic, so the wheel stops at the first and last entries instead of wrapping around.
        wv_type.setCyclic(false);
    }

    public void setSelectLeaveTypeCallBack(SelectLeaveTypeCallBack selectLeaveTypeCallBack) {
        this.selectLeaveTypeCallBack = selectLeaveTypeCallBack;
    }

    public interface SelectLeaveTypeCallBack{
        void selectLeaveTypeCallBack( int position);
    }
}
