/*
 * A full-width input bar for typing and sending a comment, with a checkbox that toggles the
 * barrage. The popup listens to its own widgets. Text changes enable or restyle the send button,
 * the send button hands the text to OnCommentCommitListener, and checkbox changes go to
 * OnBarrageStatusChangeListener. Dismissing the popup also hides the soft keyboard.
 */
package com.daltaria.orangeshare.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.widget.input.ClearEditText;

import com.daltaria.orangeshare.R;

public class CameraLiveLandCommentInputPopupWindow extends PopupWindow implements TextWatcher, View.OnClickListener, CheckBox.OnCheckedChangeListener {

    private CheckBox cbx_barrage;

    public void setOnCommentCommitListener(OnCommentCommitListener onCommentCommitListener) {
        this.onCommentCommitListener = onCommentCommitListener;
    }
    private OnCommentCommitListener onCommentCommitListener;
    private OnBarrageStatusChangeListener barrageStatusChangeListener;
    private Context context;//上下文对象
    private Button btnCommentCommit;//提交评论
    private ClearEditText edtCommentInput;//评论内容

    /**
     * Reads the checkbox directly, so it works before the popup is shown, as soon as the
     * constructor has finished.
     */
    public boolean getBarrageStatus(){
        return cbx_barrage.isChecked();
    }

    public void setBarrageStatusChangeListener(OnBarrageStatusChangeListener biLis){
         this.barrageStatusChangeListener = biLis;
    }

    /**
     * setChecked runs the checked-change listener, so a set listener is told about this change as
     * well.
     */
    public void setBarrageStatus(boolean isChecked){
        this.cbx_barrage.setChecked(isChecked);
    }

    public CameraLiveLandCommentInputPopupWindow(Context context){
        super(context);
        this.context = context;

        //填充布局获得view对象，通过其对象获得控件对象
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_camera_live_land_input, null);
        this.btnCommentCommit = (Button) view.findViewById(R.id.btn_comment_commit);
        this.edtCommentInput = (ClearEditText) view.findViewById(R.id.edt_comment_input);
        this.cbx_barrage = (CheckBox) view.findViewById(R.id.cbx_barrage);

        this.setContentView(view);
        this.setHeight((int) context.getResources().getDimension(R.dimen.y98));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the EditText get keyboard input. With ADJUST_RESIZE, the window
        // resizes for the keyboard instead of being covered by it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A touch outside does not close the popup, so closing has to go through dismiss().
        this.setOutsideTouchable(false);

        this.btnCommentCommit.setOnClickListener(this);
        this.edtCommentInput.addTextChangedListener(this);
        this.cbx_barrage.setOnCheckedChangeListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field instead of s, and compares the trimmed text. Text made only of spaces
        // counts as empty.
        String edtCommentInputString = edtCommentInput.getText().toString().trim();
        boolean isEdtInputEmpty = (StringUtil.isNotBlank(edtCommentInputString) && edtCommentInputString.trim().length() >= 1 ? false : true );
        // The button is enabled only for non-blank text, and its background switches between the
        // disabled and active styles.
        btnCommentCommit.setEnabled(!isEdtInputEmpty);
        btnCommentCommit.setBackgroundResource(isEdtInputEmpty?R.drawable.fillet_send_button_normal:R.drawable.fillet_camera_location);//设置按钮背景样式
    }

    /**
     * 设置键盘输入框文本为空
     */
    public void clearCommentContent() {
        if (edtCommentInput != null) {
            this.edtCommentInput.setText("");
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    @Override
    public void dismiss() {
        super.dismiss();

        // Runs after the window is removed so the keyboard does not stay open over the screen.
        SoftKeyboardUtils.hideKeyboard(context, edtCommentInput);
    }

    /**
     * 获得评论输入框中的文本
     * @return 文本或者空串
     */
    public String getCommentContent() {
        return (edtCommentInput != null ? edtCommentInput.getText().toString() : "");
    }

    /**
     * 获得 评论输入框
     * @return EditText or null
     */
    public EditText getCommentContentEditText() {
        return (edtCommentInput != null ? edtCommentInput : null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_commit:
                if(onCommentCommitListener != null && edtCommentInput != null){
                    // The untrimmed text is passed together with the EditText, so the listener can
                    // clear or refocus the field itself.
                    String commentText = this.edtCommentInput.getText().toString();
                    onCommentCommitListener.commentCommit(commentText,edtCommentInput);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checkbox changes are only forwarded when a listener is set; otherwise they are ignored.
        if(barrageStatusChangeListener != null){
            barrageStatusChangeListener.barrageStatusChange(isChecked);
        }
    }


    //提交评论回调接口
    public interface  OnCommentCommitListener {
        public void commentCommit(String commentText,EditText edt);
    }

    public interface OnBarrageStatusChangeListener{
        public void barrageStatusChange(boolean isChecked);
    }
}
