/*
 * RxJava success callback for the update check: passes the version info to an active view and
 * shows content. It offers an update only when the server's version code exceeds the running
 * app's.
 */
package com.belvotia.core.mvp.update;

import com.belvotia.core.data.entity.CheckUpdateEntity;

import cn.alviro.xui.util.AppInfoUtils;

import io.reactivex.functions.Consumer;

final class ForcedVersionConsumer implements Consumer {

  private final CheckUpdatePresenterImpl presenter;

  private ForcedVersionConsumer(CheckUpdatePresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(CheckUpdatePresenterImpl presenter) {
    return new ForcedVersionConsumer(presenter);
  }

  @Override public void accept(Object o) throws Exception {
    CheckUpdateEntity entity = (CheckUpdateEntity) o;
    if (presenter.isViewActive()) {
      presenter.getView().onForcedVersion(entity);
      presenter.getView().onShowContent();
      // An equal or lower code, e.g. 12 against 12, shows nothing more.
      if (entity.versionCode > AppInfoUtils.getVersionCode()) {
        presenter.getView().showUpdate(entity);
      }
    }
  }
}
