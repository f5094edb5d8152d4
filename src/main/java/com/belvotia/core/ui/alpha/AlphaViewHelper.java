package com.belvotia.core.ui.alpha;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Changes a view's alpha when it is pressed or disabled.
 */
public class AlphaViewHelper {

    private View    view;
    private boolean changeAlphaWhenPress   = true;
    private boolean changeAlphaWhenDisable = true;
    private float   normalAlpha            = 1.0f;
    private float   pressedAlpha           = 0.5f;
    private float   disabledAlpha          = 0.5f;

    public AlphaViewHelper(@NonNull View view) {
        this.view = view;
    }

    /**
     * While enabled, alpha is 0.5 only for a press on a clickable view with press dimming on,
     * otherwise 1.0. While disabled, it stays 0.5, or is left untouched when disable dimming is
     * off.
     */
    public void updatePressedAlpha(View view, boolean isPressed) {
        if (this.view.isEnabled()) {
            this.view.setAlpha((changeAlphaWhenPress && isPressed && view.isClickable()) ? pressedAlpha : normalAlpha);
        } else if (changeAlphaWhenDisable) {
            view.setAlpha(disabledAlpha);
        }
    }

    /**
     * 设置是否要在 View {@link View#setPressed(boolean)} 时改变 alpha
     *
     * @param changeAlphaWhenPress 是否要在 View {@link View#setPressed(boolean)} 时改变 alpha
     */
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
    }

    public void updateEnabledAlpha(View view, boolean isEnabled) {
        // With disable dimming off this sets 1.0 even for a disabled view.
        view.setAlpha(changeAlphaWhenDisable ? (isEnabled ? normalAlpha : disabledAlpha) : normalAlpha);
    }

    /**
     * 设置是否要在 View {@link View#setEnabled(boolean)} 时改变 alpha
     *
     * @param changeAlphaWhenDisable 是否要在 View {@link View#setEnabled(boolean)} 时改变 alpha
     */
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        // Applied at once so changing the flag also updates a view that is already disabled.
        updateEnabledAlpha(view, view.isEnabled());
    }
}
