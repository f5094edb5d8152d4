package cn.alviro.xui.widget.button;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button for requesting a verification code. setReady arms it; a click on an armed button
 * disables it and counts down the seconds, after which, or on reset, it shows its text again.
 */
public class CountDownButton extends Button {
    private static final int COUNT_SECONDS = 60;

    private boolean ready;
    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        normalText = getText();
        setEnabled(false);
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        if (timer == null) {
            setEnabled(ready);
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (ready && timer == null) {
            startCountDown();
        }
        return handled;
    }

    private void startCountDown() {
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        setText(COUNT_SECONDS + "s");
        timer.start();
    }

    /**
     * Stops the countdown and shows the button's own text, enabled if it is armed.
     */
    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setText(normalText);
        setEnabled(ready);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
            setEnabled(ready);
        }
    }
}
