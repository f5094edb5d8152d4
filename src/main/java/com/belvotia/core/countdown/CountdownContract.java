/*
 * Defines the callbacks a countdown screen must handle and the single start call its presenter
 * offers to begin the countdown.
 */
package com.belvotia.core.countdown;

import com.belvotia.core.mvp.Presenter;
import com.belvotia.core.mvp.View2;

public interface CountdownContract {
    interface CountdownView extends View2 {
        void showStart();

        void showError(String errorMessage);

        void showProgress(int percentage);

        void showFinished();
    }

    interface CountdownPresenterApi extends Presenter {
        void start();
    }
}
