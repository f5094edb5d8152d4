package com.belvotia.core.mvp.update;

import com.belvotia.core.data.entity.CheckUpdateEntity;
import com.belvotia.core.mvp.Presenter;
import com.belvotia.core.mvp.View2;

public interface CheckUpdateContract {

  interface CheckUpdatePresenter extends Presenter {

    void checkUpdate();
  }

  interface CheckUpdateView extends View2 {

    void onShowLoading();

    void onShowError();

    void onShowContent();

    /**
     * The presenter's consumer calls this with the update result, always just before
     * onShowContent().
     */
    void onForcedVersion(CheckUpdateEntity entity);

    void onRequestError(String message);
  }
}
