/*
 * Configurable dialog with title, message, OK and Cancel buttons and a 0 to 100 progress bar,
 * built anew on each show. Setters store values and, while a dialog is showing, push them to the
 * views through updateViews; before show, the values are only stored and are applied when show
 * calls updateViews. show closes any earlier dialog, inflates the layout, adds a dismiss listener
 * that clears the showing flag, and returns the new Dialog. Builder forwards each setting to one
 * LoadingDialog and returns it unshown.
 */
package cn.alviro.xui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.alviro.xui.R;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.widget.progress.HorizontalProgressBar;

/**
 * 加载对话框
 */
public class LoadingDialog {
    private Context context;
    /**
     * These defaults keep both buttons and the progress bar visible until changed.
     */
    private boolean showCancel = true;
    private boolean showOk = true;
    private boolean showProgress = true;
    /**
     * Read only when show creates the Dialog, so a change while the dialog is shown takes effect
     * at the next show.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * Looked up in show and null before the first show, which is why updateViews acts only while
     * showing.
     */
    private TextView titleView, contentView, okView, cancelView;
    private String content, title, okText, cancelText;
    /**
     * Applied only when greater than zero; zero keeps the layout's color.
     */
    private int okTextColor, cancelTextColor;
    private ButtonClickListener buttonListener;
    private HorizontalProgressBar progressBar;
    /**
     * Inclusive bounds for setProgress. MAX_PROGRESS is also the bar's maximum.
     */
    private final int MAX_PROGRESS = 100, MIN_PROGRESS = 0;
    private int progress = 0;
    /**
     * True from show until the current dialog is dismissed, and it gates updateViews.
     */
    private boolean showing = false;
    /**
     * The current Dialog, replaced on each show and null after dismiss.
     */
    private Dialog dialog;
    private OnDismissListener dismissListener;

    public interface ButtonClickListener {
        void onButtonClick(boolean isOk);
    }

    /**
     * Each setter forwards to the one LoadingDialog made in the constructor, and build returns
     * that same instance without showing it.
     */
    public static class Builder {
        private LoadingDialog dialog;

        public Builder(Context context) {
            dialog = new LoadingDialog(context);
        }

        public Builder setProgress(int percent) {
            dialog.setProgress(percent);
            return this;
        }

        public Builder setDismissListener(OnDismissListener listener) {
            dialog.setDismissListener(listener);
            return this;
        }

        public Builder setContent(String content) {
            dialog.setContent(content);
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            this.dialog.setShowCancel(showCancel);
            return this;
        }

        public LoadingDialog build() {
            return dialog;
        }

        public Builder setShowOk(boolean showOk) {
            dialog.setShowOk(showOk);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }
    }

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * Does nothing unless showing, so values set earlier wait for show. The view updates go
     * through ThreadUtil.runOnUiThread and read the fields when they run, not when they are
     * queued.
     */
    private void updateViews() {
        if (showing) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                    titleView.setVisibility(StringUtil.isBlank(title) ? View.GONE : View.VISIBLE);
                    contentView.setText(content);
                    contentView.setVisibility(StringUtil.isBlank(content) ? View.GONE : View.VISIBLE);
                    okView.setVisibility(showOk ? View.VISIBLE : View.GONE);
                    // The OK listener is attached even when the button is hidden.
                    okView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is cancelled before the button listener runs, which then
                            // gets true for OK and false for Cancel.
                            dialog.cancel();
                            if (buttonListener != null) {
                                buttonListener.onButtonClick(true);
                            }
                        }
                    });
                    if (okTextColor > 0) {
                        okView.setTextColor(okTextColor);
                    }
                    if (!StringUtil.isBlank(okText)) {
                        okView.setText(okText);
                    }
                    cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
                    if (showCancel) {
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                if (buttonListener != null) {
                                    buttonListener.onButtonClick(false);
                                }
                            }
                        });
                        if (cancelTextColor > 0) {
                            cancelView.setTextColor(cancelTextColor);
                        }
                        if (!StringUtil.isBlank(cancelText)) {
                            cancelView.setText(cancelText);
                        }
                    }
                    progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
                    // Each refresh writes the stored progress, so the bar follows the latest
                    // accepted setProgress value.
                    progressBar.setProgressValue(progress);
                }
            });
        }
    }

    public Dialog show() {
        // Any dialog from an earlier show is closed first, so one LoadingDialog shows at most one
        // dialog at a time.
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.xui_progress_dialog, null);
        dialog = new Dialog(context, R.style.TransDialogStyle);
        dialog.setContentView(view);

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);


        ViewFinder viewFinder = new ViewFinder(view);
        titleView = viewFinder.findView(R.id.txt_title);
        contentView = viewFinder.findView(R.id.txt_content);
        okView = viewFinder.findView(R.id.txt_ok);
        cancelView = viewFinder.findView(R.id.txt_cancel);
        progressBar = viewFinder.findView(R.id.prb_load);
        // The bar's maximum equals MAX_PROGRESS, so a stored progress reads directly as a
        // percentage.
        progressBar.setMaxProgress(MAX_PROGRESS);
        progressBar.setNormalColor(ResourceUtils.getColor(R.color.xui_line));


        Window window = dialog.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();//获取和window相关的属性
        //设置dialog宽度占屏幕的100%
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //dialog的高度随内容自适应
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);

        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears showing only for the current dialog, or after dismiss has already dropped
                // it. A late dismissal of a replaced dialog therefore does not stop updates to the
                // new one.
                if (LoadingDialog.this.dialog == null || LoadingDialog.this.dialog == dialog) {
                    showing = false;
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        dialog.show();
        // Must be set before updateViews, which otherwise skips filling the views.
        showing = true;
        updateViews();
        return dialog;
    }


    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Values outside 0 to 100 are ignored and cause no refresh. For example, 150 leaves the
        // earlier progress in place, while 100 is stored and shown.
        if (progress <= MAX_PROGRESS && progress >= MIN_PROGRESS) {
            this.progress = progress;
        } else {
            return;
        }
        updateViews();
    }


    /**
     * 设置内容
     *
     * @param content 内容
     */
    public void setContent(String content) {
        this.content = content;
        updateViews();
    }

    /**
     * 设置是否显示取消按钮
     *
     * @param showCancel 是否显示
     */
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        updateViews();
    }

    /**
     * Cancels and dismisses the current dialog, then drops it; showing turns false when the
     * dismiss listener runs, since the field is null by then.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 设置是否显示确定按钮
     *
     * @param showOk 是否显示
     */
    public void setShowOk(boolean showOk) {
        this.showOk = showOk;
        updateViews();
    }

    /**
     * 设置是否可被取消
     */
    public void setCancelable(boolean cancelable) {
        // Stored for the next show only; the refresh it triggers does not change a dialog that is
        // already showing.
        this.cancelable = cancelable;
        updateViews();
    }

    /**
     * 设置点击外部时是否可被取消
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        updateViews();
    }

    /**
     * 设置对话框消失监听
     */
    public void setDismissListener(OnDismissListener dismissListener) {
        // No refresh is needed, because the listener is read when a dialog is dismissed.
        this.dismissListener = dismissListener;
    }
}
