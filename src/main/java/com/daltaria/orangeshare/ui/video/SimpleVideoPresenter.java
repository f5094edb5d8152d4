/*
 * While a view is registered, installs itself as the GSYVideoManager instance's video cache
 * listener and clears that listener on unregister. beginLoading and the cache progress callback
 * are empty, so loading depends only on the activity's own player calls.
 */
package com.daltaria.orangeshare.ui.video;

import com.daltaria.orangeshare.base.BasicPresenter;

import java.io.File;

import ledi.com.dependence.videoplayer.GSYVideoManager;
import ledi.com.dependence.videoplayer.listener.VideoCacheListener;

public class SimpleVideoPresenter extends BasicPresenter<SimpleVideoContract.View> implements SimpleVideoContract.Presenter, VideoCacheListener {

    @Override
    public void beginLoading() {
    }

    @Override
    public void registerView(SimpleVideoContract.View tlView) {
        super.registerView(tlView);
        GSYVideoManager.instance().setVideoCacheListener(this);
    }

    @Override
    public void unregisterView() {
        super.unregisterView();
        // Clearing the listener means the manager keeps no reference to this presenter after the
        // activity's onDestroy.
        GSYVideoManager.instance().setVideoCacheListener(null);
    }

    @Override
    public void onVideoCacheProgress(File cachedFile, String url, int percentsAvailable) {
    }
}
