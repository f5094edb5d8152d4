/*
 * Drives the splash banner: it shows whatever picture was cached earlier, runs a three-tick
 * countdown, and fetches up-to-date banners in the background only to refresh the cache for a
 * later call. Both subscriptions are registered, so detachView cancels them.
 */
package com.belvotia.core.presenter.banner;

import cn.alviro.xui.cache.CacheManager;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;
import com.belvotia.core.mvp.BasePresenter2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BannerPresenterImpl extends BasePresenter2<BannerContract.BannerView> implements BannerContract.BannerPresenter {

    public BannerPresenterImpl(BannerContract.BannerView view) {
        super(view);
    }

    @Override
    public void loadBanner() {
        //启动画面3秒后关闭读秒
        String pictureUrl = CacheManager.getInstance().get("advertisement_cache");
        // The cached picture is shown before any network call, so the first display never waits on
        // the request.
        if(isViewActive()) {
            getView().showBanner(pictureUrl);

        }

        //Cancelable
        this.registerDisposable(Flowable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).take(3L)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(CountdownConsumer.create(this)));

        // Results go to BannerListConsumer, which only writes the cache; the view is not updated
        // from this fetch.
        this.registerDisposable(DataRepository.getInstance().getBanners(3).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerListConsumer.getInstance(), new CustomErrorHandler<Throwable>(){
                    // Fetch errors are swallowed, so the cache keeps its previous picture.
                    @Override public void onError(ApiException ex) {
                    }
                }));
    }
}
