/*
 * Creates a comment input dialog anchored to the bottom through DialogUtil in the constructor, and
 * queues a keyboard request 300 ms later. Tapping send trims the text. Empty text only shows a
 * toast; otherwise the keyboard is hidden, the dialog dismissed, the field cleared, and the
 * callback receives the trimmed text. Tapping the background or cancelling drops the queued
 * keyboard request and hides the keyboard. Cancelling also clears the field and posts a
 * SetInputVisibleEvent on the default EventBus. The dismiss listener calls the dismiss callback
 * and clears the field only when a callback has been set.
 */
package com.daltaria.orangeshare.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.alviro.xui.dialog.DialogUtil;
import cn.alviro.xui.input.InputLengthWatcher;
import cn.alviro.xui.input.SoftKeyboardUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.ToastUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.eventbus.SetInputVisibleEvent;

import org.greenrobot.eventbus.EventBus;

public class CommentInputDialog {

    private Context mContext;
    private Dialog inputDialog;
    private EditText edt_commentInput;
    private TextView btn_send;
    private View rootView;
    private DialogDismissCallback dismissCallback;
    /**
     * Kept in a field so the cancel and background paths can remove it from the handler; if the
     * dialog closes within the 300 ms, the keyboard is then never requested.
     */
    private Runnable delayShowSoftInput;

    public CommentInputDialog(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_comment_input, null);
        edt_commentInput = ((EditText) rootView.findViewById(R.id.edt_comment_input));
        btn_send = ((TextView) rootView.findViewById(R.id.btn_comment_commit));
        // This is the same view as btn_send, since both look up btn_comment_commit; its clicks go
        // to viewClickListener.
        View btnSubmitComment = rootView.findViewById(R.id.btn_comment_commit);
        btnSubmitComment.setOnClickListener(viewClickListener);
        View viewBackground = rootView.findViewById(R.id.view_input_dialog_background);
        // The background view is optional in the layout, so a layout without it still works and
        // simply has no background tap handling.
        if (viewBackground != null) {
            viewBackground.setOnClickListener(viewClickListener);
        }

        edt_commentInput.addTextChangedListener(new InputLengthWatcher(edt_commentInput, 1000, new InputLengthWatcher.OnInputContentLengthChangedListener() {
            @Override
            public void onInputContentLengthChanged(android.widget.EditText editText, String inputText, int newLength) {

            }
        }));
        inputDialog = DialogUtil.showDialog(mContext, rootView, true, true, Gravity.BOTTOM);
        inputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                // The queued keyboard request is removed first, so it cannot open the keyboard for
                // a dialog that is already closed.
                ThreadUtil.getHandler().removeCallbacks(delayShowSoftInput);
                hideSoftInput(edt_commentInput.getWindowToken());
                edt_commentInput.setText("");
                EventBus.getDefault().post(new SetInputVisibleEvent());
            }
        });
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // The field is cleared only inside this check, so without a dismiss callback a
                // dismissal alone leaves the typed text in place.
                if (dismissCallback != null) {
                    dismissCallback.onCommentInputDialogDismiss();
                    edt_commentInput.setText("");
                }
            }
        });
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);

        if (delayShowSoftInput != null) {
            ThreadUtil.getHandler().removeCallbacks(delayShowSoftInput);
        }
        delayShowSoftInput = new Runnable() {
            public void run() {
                SoftKeyboardUtils.showKeyboard(mContext, edt_commentInput);
            }
        };
        // Posted on the ThreadUtil handler. The only code that removes it is the cancel path and
        // the background tap.
        ThreadUtil.getHandler().postDelayed(delayShowSoftInput, 300L);
    }

    /**
     * Returns the raw, untrimmed text; after a successful send it is empty, because the click
     * handler clears the field.
     */
    public String getInput() {
        return edt_commentInput.getText().toString();
    }

    public View getRootView() {
        return rootView;
    }

    public void setCommentInputCallback(CommentInputCallback inputCallback) {
        commentInputCallback = inputCallback;
    }

    public void setDismissCallback(DialogDismissCallback dismissCallback_) {
        dismissCallback = dismissCallback_;
    }

    public void setInput(String input) {
        edt_commentInput.setText(input);
    }

    public void setInputHint(String hint) {
        edt_commentInput.setHint(hint);
    }


    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor attaches it, even though it is declared further down.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.btn_comment_commit) {
                // After trimming, input made only of whitespace counts as empty and triggers the
                // toast.
                String text = edt_commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(R.string.input_comment);
                } else {
                    // Steps run in a fixed order: hide the keyboard, dismiss, clear the field,
                    // then report. The callback still gets the text, because it was captured
                    // before the field was cleared.
                    SoftKeyboardUtils.hideKeyboard(mContext, edt_commentInput);
                    DialogUtil.dismissDialog(inputDialog);
                    edt_commentInput.setText("");
                    if (commentInputCallback != null) {
                        commentInputCallback.onCommentInputFinish(true, text);
                    }
                }
            } else if (v.getId() == R.id.view_input_dialog_background) {
                // A background tap does not clear the field or post the event; it only drops the
                // keyboard request, hides the keyboard and dismisses.
                ThreadUtil.getHandler().removeCallbacks(delayShowSoftInput);
                CommentInputDialog.this.hideSoftInput(edt_commentInput.getWindowToken());
                DialogUtil.dismissDialog(inputDialog);
            }
        }
    };

    /**
     * Read at click time, so setCommentInputCallback may be called at any point before the user
     * taps send.
     */
    private CommentInputCallback commentInputCallback;

    public interface CommentInputCallback {
        /**
         * Here the click handler calls it only with success set to true and text that is non-empty
         * after trimming.
         */
        void onCommentInputFinish(boolean success, String inputText);
    }

    public interface DialogDismissCallback {
        void onCommentInputDialogDismiss();
    }

    private void hideSoftInput(IBinder binder) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binder, 2);
    }
}
