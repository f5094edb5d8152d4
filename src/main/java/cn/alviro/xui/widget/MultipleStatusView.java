package cn.alviro.xui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.alviro.xui.R;

/**
 * Switches its content between loading, empty, error and content. The children declared in the
 * layout are the content; the status views are inflated on first use and added over them.
 */
public class MultipleStatusView extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    private View loadingView;
    private TextView emptyView, errorView;
    private OnClickListener retryClickListener;
    private int viewStatus = STATUS_CONTENT;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = addStatusView(R.layout.xui_view_status_loading);
        }
        switchTo(STATUS_LOADING, loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = addStatusView(R.layout.xui_view_status_empty);
        }
        switchTo(STATUS_EMPTY, emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = addStatusView(R.layout.xui_view_status_error);
        }
        switchTo(STATUS_ERROR, errorView);
    }

    public void showContent() {
        switchTo(STATUS_CONTENT, null);
    }

    /**
     * Hides the loading view only when loading is shown, bringing the content back.
     */
    public void hideLoading() {
        if (viewStatus == STATUS_LOADING) {
            showContent();
        }
    }

    /**
     * The listener gets clicks on the error and the empty view.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryClickListener = listener;
        if (emptyView != null) {
            emptyView.setOnClickListener(listener);
        }
        if (errorView != null) {
            errorView.setOnClickListener(listener);
        }
    }

    public void setEmptyText(String text) {
        if (emptyView == null) {
            emptyView = addStatusView(R.layout.xui_view_status_empty);
            emptyView.setVisibility(viewStatus == STATUS_EMPTY ? VISIBLE : GONE);
        }
        emptyView.setText(text);
    }

    public void setErrorText(String text) {
        if (errorView == null) {
            errorView = addStatusView(R.layout.xui_view_status_error);
            errorView.setVisibility(viewStatus == STATUS_ERROR ? VISIBLE : GONE);
        }
        errorView.setText(text);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T addStatusView(int layout) {
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        if (layout != R.layout.xui_view_status_loading && retryClickListener != null) {
            view.setOnClickListener(retryClickListener);
        }
        addView(view);
        return (T) view;
    }

    /**
     * Shows the given status view alone, or, for null, every child that is not a status view.
     */
    private void switchTo(int status, View shown) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean statusView = child == loadingView || child == emptyView || child == errorView;
            child.setVisibility((shown == null ? !statusView : child == shown) ? VISIBLE : GONE);
        }
    }
}
