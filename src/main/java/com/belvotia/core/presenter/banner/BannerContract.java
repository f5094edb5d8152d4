/*
 * Pairs the banner screen's view callbacks with its presenter: the presenter pushes a picture,
 * countdown ticks and a finish signal.
 */
package com.belvotia.core.presenter.banner;

import com.belvotia.core.mvp.Presenter;
import com.belvotia.core.mvp.View2;

public interface BannerContract {
    interface BannerView extends View2 {
        void showBanner(String picture);
        void showCountdown(long remainTime);
        void onCountdownFinished();
    }

    interface BannerPresenter extends Presenter {
        void loadBanner();
    }
}
