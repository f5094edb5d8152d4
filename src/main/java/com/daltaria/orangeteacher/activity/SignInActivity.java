/*
 * Runs the sign-in screen. onCreate reads an optional mobile number and three flags from the
 * launching intent, then shows the matching notice dialogs. The sign-in button stays enabled only
 * while the mobile is a valid phone and the password has at least six characters. Tapping it
 * checks the mobile again and hands the mobile and trimmed password to a LoginPresenter, which
 * reports back through the LoginContract.View2 methods for progress, errors, the kicked-off dialog
 * and success. Success opens SyncUserDataActivity. The presenter is created at the end of onCreate
 * and detached in onDestroy.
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

import cn.alviro.xui.activity2.ActivityTracker;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.input.InputLengthWatcher;
import cn.alviro.xui.util.PhoneUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.input.ClearEditText;

import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;
import com.daltaria.orangeteacher.R;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.SchoolEntity;
import com.belvotia.core.login.LoginContract;
import com.belvotia.core.login.LoginPresenter;

public class SignInActivity extends BaseActivity implements LoginContract.View2 {

    @BindView(R.id.activity_login_title1)
    TextView activityLoginTitle1;
    @BindView(R.id.activity_login_title2)
    TextView activityLoginTitle2;
    @BindView(R.id.activity_login_tip)
    TextView activityLoginTip;
    @BindView(R.id.edt_mobile) EditText edt_mobile;
    @BindView(R.id.edt_password) ClearEditText edt_password;
    @BindView(R.id.activity_login_button) Button btn_signIn;
    @BindView(R.id.activity_login_register_text) TextView activityLoginRegisterText;
    private LoginPresenter presenter;

    public SignInActivity() {}

    @Override
    protected int getContentLayout() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ActivityTracker.getInstance();
        ActivityTracker.finishOthers(this);

        // img_headLeft is inherited from BaseActivity and may be null, so it is hidden only when
        // it exists.
        if (null != img_headLeft)
            img_headLeft.setVisibility(View.GONE);

        activityLoginTitle1.setText(R.string.sign_in);
        activityLoginTitle2.setText(R.string.forget_password_link);
        activityLoginTip.setText(R.string.login_welcome_promit);
        activityLoginRegisterText.setVisibility(View.GONE);

        // Both watchers share one listener that re-checks both fields on any change, so editing
        // either field updates the button. The limits passed are 20 for the password and 11 for
        // the mobile.
        edt_password.addTextChangedListener(
                new InputLengthWatcher(edt_password, 20, inputLengthListener));
        edt_mobile.addTextChangedListener(
                new InputLengthWatcher(edt_mobile, 11, inputLengthListener));

        // A mobile number from the intent is shown with the cursor after its last character. For
        // example, an 11-digit number puts the selection at 11.
        if (StringUtil.isNotBlank(getIntent().getStringExtra("mobile"))) {
            String phone = getIntent().getStringExtra("mobile");
            if (StringUtil.isNotBlank(phone)) {
                edt_mobile.setText(phone);
                edt_mobile.setSelection(phone.length());
            }
        }
        // The flag must be read before the presenter is built below, because onFocusChanged
        // receives it.
        isKickedOff = getIntent().getBooleanExtra("is_im_kick_off_state", false);
        // The checks are independent, so if both extras are true, both dialogs are shown.
        if (getIntent().getBooleanExtra("be_remove_from_classes", false))
            showRemovedFromSchoolDialog();
        if (getIntent().getBooleanExtra("is_modify_password", false))
            showModifyPasswordDialog();

        // The presenter is created last, after the views, watchers and isKickedOff are ready.
        presenter = new LoginPresenter(this);
        presenter.onFocusChanged(isKickedOff);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached here so it no longer calls back into this destroyed activity.
        presenter.detachView();
    }

    /**
     * Touches that no child view consumes land here. They hide the keyboard and are always
     * reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideSoftKeyboard();
        return true;
    }

    /**
     * Ignores its own arguments and re-reads both fields through getTextTrim. For example, a valid
     * mobile with password "abc12" (5 characters) keeps the button disabled, and typing one more
     * character enables it.
     */
    private InputLengthWatcher.OnInputContentLengthChangedListener inputLengthListener =
            new InputLengthWatcher.OnInputContentLengthChangedListener() {
                @Override
                public void onInputContentLengthChanged(EditText editText, String input, int length) {
                    String mobile = getTextTrim(edt_mobile);
                    String pwd = getTextTrim(edt_password);
                    boolean enabled = (PhoneUtil.isValidPhone(mobile) && pwd.length() >= 6);
                    btn_signIn.setEnabled(enabled);
                }
            };

    /**
     * Defaults to false until onCreate copies the intent's kick-off extra.
     */
    private boolean isKickedOff = false;

    @OnClick({R.id.activity_login_title2, R.id.activity_login_button, R.id.activity_login_register_text})
    public void onViewClicked(View view) {
        // 抖动检测。
        if (ViewUtils.isThrottled(view)) return;
        Intent intent;
        switch (view.getId()) {
            case R.id.activity_login_title2: {
                intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            }
            // The mobile is checked again even though the button is only enabled for a valid one.
            // An invalid number shows a toast and skips login. The password is passed trimmed and
            // is not checked here.
            case R.id.activity_login_button: {
                hideSoftKeyboard();
                String mobile = edt_mobile.getText().toString().trim();
                if (!PhoneUtil.isValidPhone(mobile)) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.phone_number_error));
                    return;
                }
                presenter.login(mobile, getTextTrim(edt_password));
                break;
            }
            // The register text is hidden in onCreate, so this branch, which clears both fields,
            // runs only if that view is shown elsewhere.
            case R.id.activity_login_register_text: {
                edt_mobile.setText("");
                edt_password.setText("");
                break;
            }
        }
    }

    /**
     * peekDecorView returns null before the window's decor view exists. In that case nothing
     * happens, so no window token is needed.
     */
    public void hideSoftKeyboard() {
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    /**
     * Despite its name, this shows a non-cancelable dialog with only an OK button, telling the
     * user they were kicked off by another device. OK goes to SignInRetryCallback.
     */
    @Override
    public void hideError() {
        BasicDialogWidget.initial(this)
                .setNegativeText(null)
                .setPositiveText(ResourceUtils.getString(R.string.xui_ok))
                .setCancelable(false)
                .setContent(ResourceUtils.getString(R.string.kicked_of_by_other_devices))
                .setPositiveCallback(SignInRetryCallback.getInstance())
                .show();
    }

    /**
     * The name filled into the message is chosen as follows. With no local user, the generic
     * school string is used. With a user and a school whose name is not blank, that name is used.
     * With a user but no school or a blank name, the empty string resource is used.
     */
    public void showRemovedFromSchoolDialog() {
        UserInformationEntity user = DataRepository.getInstance().getLocalUser();
        SchoolEntity school = DataRepository.getInstance().getSchool();
        String content = ResourceUtils.getString(R.string.school);
        if (null != user) {
            if (null != school && StringUtil.isNotBlank(school.name))
                content = school.name;
            else
                content = ResourceUtils.getString(R.string.empty);
        }
        BasicDialogWidget.initial(this)
                .setNegativeText(null)
                .setPositiveText(ResourceUtils.getString(R.string.xui_ok))
                .setCancelable(false)
                .setContent(String.format(
                        ResourceUtils.getString(R.string.be_is_remove_school), content))
                .setPositiveCallback(SignInCancelCallback.getInstance())
                .show();
    }

    /**
     * A non-cancelable notice that the password was changed, with a single OK button handled by
     * SignInExitCallback.
     */
    private void showModifyPasswordDialog() {
        BasicDialogWidget.initial(this)
                .setNegativeText(null)
                .setPositiveText(ResourceUtils.getString(R.string.xui_ok))
                .setCancelable(false)
                .setContent(ResourceUtils.getString(R.string.modify_password_by_user))
                .setPositiveCallback(SignInExitCallback.getInstance())
                .show();
    }

    /**
     * Starts the sync screen without finishing this activity.
     */
    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent(this, SyncUserDataActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the base class's waiting dialog, passing false. hideProgress closes the same dialog.
     */
    @Override
    public void showProgress() {
        showWaitingDialog(false);
    }

    @Override
    public void hideProgress() {
        closeWaitingDialog();
    }
}
