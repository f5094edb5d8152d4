/*
 * Sends the typed feedback on a submit tap and rejects empty input with a toast. The request runs
 * on the io scheduler and is answered on the main thread. Success shows a toast and finishes the
 * page; failure shows a toast with text chosen from the error code. The subscription is kept so
 * that onDestroy can dispose it, which stops its callbacks from running after the page closes.
 */
package com.daltaria.orangeshare.ui.setting.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.util.ToastUtils;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.errors.ErrorCodes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Feedback page opened from the settings: the text typed is sent with DataRepository.submitFeedback; on success
 * the page closes.
 */
public class FeedbackActivity extends AbstractActivity {
    private EditText et_feedback;
    private Disposable request;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.submit_feedback);
        et_feedback = findView(R.id.et_feedback);
        findView(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btn_submit) {
            return;
        }
        // Input of only whitespace trims to empty and is rejected like no input.
        String feedback = getTextTrim(et_feedback);
        if (TextUtils.isEmpty(feedback)) {
            ToastUtils.showToast(R.string.input_feedback);
            return;
        }
        // A second tap before the answer arrives starts a second request; request then holds only
        // the newest subscription.
        request = DataRepository.getInstance().submitFeedback(feedback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ToastUtils.showToast(R.string.feedback_success);
                    finish();
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        // The API code and the server's message both go to
                        // ErrorCodes.getErrorMessage, which picks the text shown.
                        ToastUtils.showToast(ErrorCodes.getErrorMessage(e.getCode(), e.getMessage()));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.dispose();
        }
    }
}
