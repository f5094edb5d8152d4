/*
 * A button that runs the user's click listener and then disables itself for a set time, which
 * blocks repeated taps. setOnClickListener stores the user's listener and installs its own
 * wrapper. The wrapper re-enables the button on the main thread after delayTime milliseconds.
 */
package com.daltaria.orangeteacher.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class DelayEnableButton extends Button {

    /**
     * Lock time in milliseconds after each accepted click.
     */
    protected long delayTime = 5000;

    protected OnClickListener userClickListener;

    protected Handler handler = new Handler(Looper.getMainLooper());

    public DelayEnableButton(Context context) {
        super(context);
    }

    public DelayEnableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayEnableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getDelayEnableTime() {
        return delayTime;
    }

    public void setDelayEnableTime(long delayTime) {
        // Zero or negative values are ignored, so the lock time stays positive.
        if (delayTime > 0) {
            this.delayTime = delayTime;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener userClickListener) {
        this.userClickListener = userClickListener;
        super.setOnClickListener(delayClickListener);
    }

    protected OnClickListener delayClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that arrive while locked, for example through performClick, are dropped. The
            // user listener runs before the lock starts.
            if (isEnabled()) {
                if (userClickListener != null) {
                    userClickListener.onClick(v);
                }
                setEnabled(false);
                // If delayTime is 5000, the button turns enabled again 5 s after the click.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setEnabled(true);
                    }
                }, delayTime);
            }
        }
    };
}
