/*
 * Shared stateless consumer that stores the first banner's picture in CacheManager under
 * "advertisement_cache", where a later loadBanner reads it; a null or empty list leaves the cache
 * untouched.
 */
package com.belvotia.core.presenter.banner;

import cn.alviro.xui.cache.CacheManager;

import com.belvotia.core.data.db.BannerEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

final class BannerListConsumer implements Consumer {
    private static final BannerListConsumer instance = new BannerListConsumer();

    private BannerListConsumer() {

    }

    public static Consumer getInstance() {
        return BannerListConsumer.instance;
    }

    @Override public void accept(Object obj) throws Exception {
        // Unchecked cast; a non-list item throws ClassCastException, which RxJava routes to the
        // error handler.
        List<BannerEntity> bannerList = (List<BannerEntity>) obj;

        if(bannerList != null && bannerList.size() > 0) {
            BannerEntity entity = bannerList.get(0);
            CacheManager.getInstance().put("advertisement_cache", entity.picture);
        }
    }
}
