/*
 * Screen for setting a new password after the old one was forgotten. It takes the phone number and
 * verification code from the launching intent. It keeps the complete button disabled until both
 * fields hold at least six trimmed characters, and caps each field at 20. On completion it hands
 * the phone number, both entries and the code to the register presenter, which reports back
 * through the loading, error and success callbacks. Success shows a toast and opens the sign-in
 * screen with the phone number prefilled. ButterKnife must bind the views before initViews runs,
 * and the presenter is detached in onDestroy.
 */
package com.daltaria.orangeteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.input.InputLengthWatcher;
import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.input.ClearEditText;

import com.daltaria.orangeteacher.R;
import com.belvotia.core.register2.RegisterContract;
import com.belvotia.core.register2.RegisterPresenter;

/**
 * Desc 忘记密码后设置密码
 */

public class ResetSignPasswordActivity extends AbstractActivity implements RegisterContract.RegisterView {
    @BindView(R.id.activity_login_title1)
    TextView txt_title;
    @BindView(R.id.activity_login_title2)
    TextView txt_right;
    @BindView(R.id.activity_login_tip)
    TextView txt_prompt;     //设置新密码提醒文字
    @BindView(R.id.activity_reset_password_edit)
    ClearEditText txt_password;          //密码
    @BindView(R.id.activity_reset_password_again_edit)
    ClearEditText txt_confirmPassword;   //再次输入
    @BindView(R.id.activity_reset_complete)
    Button btn_complete;     //完成
    private String phoneNumber; //手机号码
    /**
     * Built while the activity instance is constructed, with this activity as its view, so it
     * exists before onCreate runs; onDestroy releases it with detachView.
     */
    private RegisterContract.RegisterPresenterApi presenter = new RegisterPresenter(this);

    // 输入内容监听
    private InputLengthWatcher.OnInputContentLengthChangedListener inputLengthListener = new InputLengthWatcher.OnInputContentLengthChangedListener() {

        // Both edit fields share this listener, so the rule is re-checked against both fields no
        // matter which one changed.
        @Override
        public void onInputContentLengthChanged(EditText view, String contentText, int length) {
            String pwd = getTextTrim(txt_password);
            String conformPwd = getTextTrim(txt_confirmPassword);

            // Both trimmed lengths must reach 6: for example, "abcdef" and "abcde" give 6 and 5,
            // so the button stays disabled until the second field gets one more character.
            boolean enabled = pwd.length() >= 6 && conformPwd.length() >= 6;

            btn_complete.setEnabled(enabled);
        }
    };
    /**
     * 初始化控件
     */
    private void initViews() {
       // Null if the caller sent no "phoneNumber" extra; the value goes both to the presenter and
       // to the sign-in screen as "mobile".
       phoneNumber = getIntent().getStringExtra("phoneNumber");
        txt_title.setText(ResourceUtils.getString(R.string.forget_password_title));
        txt_right.setText(ResourceUtils.getString(R.string.login_reback));
        txt_prompt.setText(ResourceUtils.getString(R.string.input_new_password_primpt));
        // The same limit of 20 is given to the length watchers below, so the cap and the watched
        // length agree.
        setMaxInputLength(txt_password, 20);
        setMaxInputLength(txt_confirmPassword, 20);
        txt_password.addTextChangedListener(new InputLengthWatcher(txt_password, 20, inputLengthListener));
        txt_confirmPassword.addTextChangedListener(new InputLengthWatcher(txt_confirmPassword, 20, inputLengthListener));
    }

    @Override
    public void showLoading() {
        showWaitingDialog(false);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void hideLoading() {
        closeWaitingDialog();
    }

    @Override
    public void showSuccess() {
        ToastUtils.showToast(R.string.reset_password_succeed_toast);
        Intent intent = new Intent(ResetSignPasswordActivity.this, SignInActivity.class);
        intent.putExtra("mobile", phoneNumber);
        startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because the fields it uses are null until ButterKnife assigns
        // them.
        ButterKnife.bind(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity while a view has focus only hides the keyboard, and
        // the result of that hide call is returned as the event result.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.activity_login_title2, R.id.activity_reset_complete})
    public void onViewClicked(View view) {
        // Repeated taps caught by the throttle are dropped, which keeps a second register request
        // from being sent.
        if (ViewUtils.isThrottled(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_login_title2: //返回
                // Whichever field holds focus gets its keyboard hidden before the screen closes.
                if (txt_password.isFocused()) {
                    SoftKeyboardUtils.hideKeyboard(this, txt_password);
                }
                if (txt_confirmPassword.isFocused()) {
                    SoftKeyboardUtils.hideKeyboard(this, txt_confirmPassword);
                }
                finish();
                break;
            case R.id.activity_reset_complete: //完成
                String password = getTextTrim(txt_password);
                String confirmPassword = getTextTrim(txt_confirmPassword);
                // The verification code is read from the intent at click time. This method does
                // not compare the two entries; both are passed to the presenter.
                presenter.register(phoneNumber,password,confirmPassword,getIntent().getStringExtra("verifyCode"));
                showWaitingDialog(false);
                break;
        }
    }
}
