package com.belvotia.core.mvp.update;

import com.belvotia.core.data.entity.CheckUpdateEntity;
import com.belvotia.core.mvp.Presenter;
import com.belvotia.core.mvp.View2;

public interface CheckUpdateContract {

  interface CheckUpdatePresenter extends Presenter {

    void checkUpdate();
  }

  /**
   * The forced-update screen follows the whole check; the main screen only hears of a newer
   * version, so each callback does nothing unless its screen takes it.
   */
  interface CheckUpdateView extends View2 {

    default void onShowLoading() {
    }

    default void onShowError() {
    }

    default void onShowContent() {
    }

    /**
     * The presenter's consumer calls this with the update result, always just before
     * onShowContent().
     */
    default void onForcedVersion(CheckUpdateEntity entity) {
    }

    default void onRequestError(String message) {
    }

    /**
     * Called after onShowContent() when the latest version is newer than the running app.
     */
    default void showUpdate(CheckUpdateEntity entity) {
    }
  }
}
