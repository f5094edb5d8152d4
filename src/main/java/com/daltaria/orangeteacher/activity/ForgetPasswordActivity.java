/*
 * Handles the first step of password recovery: entering a phone number, requesting a verification
 * code and submitting both. Two text watchers keep phoneValid, phoneNumber and the enabled state
 * of the send and next buttons in step with the input. Clicks go to the presenter, which reports
 * back through showProgress, hideProgress, showError, setSendButton and onSuccess. onSuccess opens
 * the reset screen with the number and code and then closes this one.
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

import cn.alviro.xui.input.InputLengthWatcher;
import cn.alviro.xui.input.SpacedNumberWatcher;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.button.CountDownButton;
import cn.alviro.xui.widget.input.CustomEditText;

import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeteacher.R;
import com.belvotia.core.forgotpassword.ForgotPasswordContract;
import com.belvotia.core.forgotpassword.ForgotPasswordPresenter;

public class ForgetPasswordActivity extends BaseActivity implements ForgotPasswordContract.View2 {

    @BindView(R.id.activity_login_title1)
    TextView txt_title;
    @BindView(R.id.activity_login_title2)
    TextView txt_right;
    @BindView(R.id.activity_login_tip)
    TextView txt_prompt;
    @BindView(R.id.activity_register_phone_edit)
    CustomEditText edt_mobile;
    @BindView(R.id.activity_register_count_button)
    CountDownButton btn_count;
    @BindView(R.id.activity_register_number_edit)
    EditText edt_code;
    @BindView(R.id.activity_next_button)
    Button btn_next;

    /**
     * Built while the field initialisers run, before onCreate, and bound to this view; onDestroy
     * detaches it.
     */
    private ForgotPasswordContract.Presenter presenter = new ForgotPasswordPresenter(this);

    /**
     * Holds the last number reported valid. It is not cleared when the input becomes invalid, but
     * then both buttons are disabled.
     */
    String phoneNumber = "";

    /**
     * Whether the phone field currently holds a valid number.
     */
    private boolean phoneValid = false;

    /**
     * Receives the phone watcher's callbacks; validNumber is the watcher's verdict on the digits
     * typed so far.
     */
    private SpacedNumberWatcher.OnValueChangedListener countDownListener =
            new SpacedNumberWatcher.OnValueChangedListener(){
                @Override
                public void onValueChanged(String value, boolean validNumber) {
                    phoneValid = validNumber;
                    if (validNumber) {
                        phoneNumber = value;
                        btn_count.setReady(validNumber);
                        // Covers the case where the phone is fixed after a 4-digit code was
                        // already typed: the code watcher will not fire again, so next is enabled
                        // here.
                        if (edt_code.getText().toString().length()==4) {
                            btn_next.setEnabled(true);
                        }
                    }
                    else {
                        btn_count.setReady(false);
                        btn_next.setEnabled(false);
                    }
                }
            };


    private void initViews() {
        txt_title.setText(ResourceUtils.getString(R.string.forget_password_title));
        txt_right.setText(ResourceUtils.getString(R.string.login_reback));
        txt_prompt.setText(ResourceUtils.getString(R.string.input_phone_prompt));
        edt_mobile.addTextChangedListener(new SpacedNumberWatcher(edt_mobile,countDownListener));
        // Enables next only when all three hold: a valid phone, an 11-character stored number and
        // a 4-character code. For example, a valid 11-digit number with "1234" enables it, but
        // "123" disables it.
        edt_code.addTextChangedListener(new InputLengthWatcher(edt_code, 4, (editText, text, length) -> {
            if (phoneValid && phoneNumber.length() == 11 && length == 4) {
                btn_next.setEnabled(true);
            }
            else {
                btn_next.setEnabled(false);
            }
        }));
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(this, ResetSignPasswordActivity.class);
        // The phone number and the trimmed code are the extras the reset screen receives.
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("verifyCode", getTextTrim(edt_code));
        startActivity(intent);

        // The keyboard is hidden before finish() so it does not stay open over the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void setSendButton(String str, boolean hasNet) {
        // Both arguments are ignored; the countdown button is simply reset so a new code can be
        // requested.
        btn_count.reset();
    }

    @Override
    public void showProgress() {
        showWaitingDialog(false);
    }

    @Override
    public void hideProgress() {
        closeWaitingDialog();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first so that a late result cannot reach views being torn
        // down.
        presenter.detachView();

        InputMethodManager imm;
        if (getCurrentFocus()!=null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed arrive here. While something has focus, the
        // touch hides the keyboard and returns the hide result instead of the default handling.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            return  mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.activity_login_title2, R.id.activity_register_count_button, R.id.activity_next_button})
    public void onViewClicked(View view) {
        // This throttle is applied on top of the debouncing listener that delivers the click.
        if (ViewUtils.isThrottled(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_login_title2:
                finish();
                break;
            case R.id.activity_register_count_button:
                // A code is requested only while the button reports ready, which the phone watcher
                // sets from number validity.
                if (btn_count.isReady())
                    presenter.requestCode(phoneNumber);
                break;
            case R.id.activity_next_button:
                // The presenter checks the number and code; success arrives through onSuccess and
                // failures through showError.
                presenter.resetPassword(phoneNumber, getTextTrim(edt_code));
                break;
        }
    }
}
