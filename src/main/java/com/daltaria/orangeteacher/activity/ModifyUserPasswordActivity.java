/*
 * Lets the user set a new password by typing it twice. ButterKnife binds the views in onCreate,
 * after which initViews caps both fields at 20 characters and watches them so the complete button
 * is enabled only while each trimmed entry has at least 6 characters. On submit the entries must
 * match and be at least 6 long; then the old password from the intent extra old_password and the
 * new one go to the presenter's register call. The presenter's callbacks show or close a waiting
 * dialog, toast errors, or toast success and finish.
 */
package com.daltaria.orangeteacher.activity;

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
import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.input.ClearEditText;

import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.callback.ErrorCallback;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeteacher.R;
import com.belvotia.core.register.RegisterContract;
import com.belvotia.core.register.RegisterPresenter;

public class ModifyUserPasswordActivity extends BaseActivity implements RegisterContract.View2 {

    @BindView(R.id.activity_reset_complete)
    Button btn_complete;
    @BindView(R.id.activity_reset_password_edit)
    ClearEditText edit_password;
    @BindView(R.id.activity_reset_password_again_edit)
    ClearEditText edt_confirmPassword;
    @BindView(R.id.activity_login_title1)
    TextView txt_title;
    @BindView(R.id.activity_login_title2)
    TextView txt_right;
    @BindView(R.id.activity_login_tip)
    TextView txt_prompt;

    /**
     * Created by the field initializer before onCreate and detached in onDestroy.
     */
    private RegisterContract.Presenter presenter = new RegisterPresenter(this);
    /**
     * Closes the waiting dialog and turns the error code into a message through ErrorCodes.
     */
    private ErrorCallback errorCallback = (code, message) -> {
        closeWaitingDialog();
        ToastUtils.showToast(ErrorCodes.getErrorMessage(code));
    };

    private InputLengthWatcher.OnInputContentLengthChangedListener inputWatcher = new InputLengthWatcher.OnInputContentLengthChangedListener() {
        @Override
        public void onInputContentLengthChanged(EditText edit, String text, int length) {
            String password = getTextTrim(edit_password);
            String confirmPwd = getTextTrim(edt_confirmPassword);

            // Both trimmed fields must reach 6 characters, e.g. lengths 6 and 5 keep the button
            // disabled.
            boolean isEnable = password.length() >= 6 && confirmPwd.length() >= 6;
            btn_complete.setEnabled(isEnable);
        }
    };

    private void initViews() {
        txt_title.setText(ResourceUtils.getString(R.string.modify_password));
        txt_right.setText(ResourceUtils.getString(R.string.setting_back));
        txt_prompt.setText(ResourceUtils.getString(R.string.input_new_password_primpt));

        // The 20-character limit is set on both fields and on their watchers.
        setMaxInputLength(edit_password, 20);
        setMaxInputLength(edt_confirmPassword, 20);

        edit_password.addTextChangedListener(new InputLengthWatcher(edit_password, 20, inputWatcher));
        edt_confirmPassword.addTextChangedListener(new InputLengthWatcher(edt_confirmPassword, 20, inputWatcher));
    }

    @Override
    public void showProgress() {
        showWaitingDialog(false);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void hideProgress() {
        closeWaitingDialog();
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast(R.string.set_password_succeed);
        finish();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        if (getCurrentFocus() != null) {
            // With a focused view, a touch hides the keyboard and returns whether it was hidden
            // instead of passing the event to the base class.
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.activity_login_title2, R.id.activity_reset_complete})
    public void onViewClicked(View view) {
        if (ViewUtils.isThrottled(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.activity_login_title2:
                if (edit_password.isFocused()) {
                    SoftKeyboardUtils.hideKeyboard(this, edit_password);
                }
                if (edt_confirmPassword.isFocused()) {
                    SoftKeyboardUtils.hideKeyboard(this, edt_confirmPassword);
                }
                finish();
                break;
            case R.id.activity_reset_complete:
                String password = getTextTrim(edit_password);
                String confirm = getTextTrim(edt_confirmPassword);
                // The match check runs before the length check, so short entries that differ get
                // the mismatch toast.
                if (!password.equals(confirm)) {
                    ToastUtils.showToast(R.string.password_not_consistent);
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.showToast(R.string.password_length_notice);
                    return;
                }
                // The button is already limited to 6 or more characters per field, but the length
                // is checked again here before submitting.
                presenter.register(getIntent().getStringExtra("old_password"), password);
                break;
        }
    }
}
