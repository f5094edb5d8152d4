/*
 * Abstract base for compound widgets: the constructor inflates the subclass's layout into the
 * widget, binds views with ButterKnife, makes it focusable and fit system windows, then calls
 * initWidget. Subclasses set it as a click listener, and onClick drops quick repeat taps on one
 * view before forwarding to onWidgetClick. Extending AlphaLinearLayout makes it dim when pressed
 * or disabled.
 */
package com.belvotia.core.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import cn.alviro.xui.config.ConfigHelper;

import com.belvotia.core.ui.alpha.AlphaLinearLayout;

/**
 * desc   : 封装一些公共的代码
 */

public abstract class BaseWidget extends AlphaLinearLayout implements View.OnClickListener {

    private long lastClickTime = 0;
    /**
     * Last view passed to onClick, whether or not that click was let through; cleared on detach.
     */
    private View clickedView;

    public BaseWidget(@NonNull Context context) {
        this(context, null);
    }

    public BaseWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWidget(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId and initWidget run while a subclass is still inside its super() call, before
        // its own field initializers, so they must not rely on those fields.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(getLayoutId(), this, true));

        setFocusable(true);
        setFocusableInTouchMode(true);

        setFitsSystemWindows(true);

        initWidget(context);
    }

    @Override
    public void onClick(final View v) {
        if (isClickAllowed(v)) {
            onWidgetClick(v);
        }

        this.clickedView = v;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        this.clickedView = null;
    }

    // Repeated clicks on the same view within the configured interval are ignored
    private boolean isClickAllowed(View v) {
        boolean hasClicked = true;
        // lastClickTime moves whenever a click passes, so a quick second tap on the same view is
        // measured from the first tap and dropped within the interval.
        if (clickedView != null && clickedView == v) {
            // E.g. with a 500 ms interval and taps at 0 and 300 ms, the second is dropped; a tap
            // at 600 ms passes and moves lastClickTime to 600.
            if (System.currentTimeMillis() - lastClickTime > ConfigHelper.getClickIntervalTime()) {
                lastClickTime = System.currentTimeMillis();
            } else {
                hasClicked = false;
            }
        } else {
            // A different view always passes and restarts the timer.
            lastClickTime = System.currentTimeMillis();
        }

        return hasClicked;
    }

    public abstract void initWidget(Context context);

    public abstract void onWidgetClick(View v);

    public abstract int getLayoutId();
}
