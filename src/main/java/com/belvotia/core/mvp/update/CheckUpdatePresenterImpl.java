/*
 * Runs the update check and a session check. checkUpdate shows loading, fetches the latest version
 * info from DataRepository off the main thread and hands it to ForcedVersionConsumer, which
 * updates the view. checkLoginState fetches the account state and only logs the outcome. Both
 * register their subscriptions with the base presenter.
 */
package com.belvotia.core.mvp.update;

import cn.alviro.xui.util.LogUtil;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

public class CheckUpdatePresenterImpl extends BasePresenter2<CheckUpdateContract.CheckUpdateView>
    implements CheckUpdateContract.CheckUpdatePresenter {

  public CheckUpdatePresenterImpl(CheckUpdateContract.CheckUpdateView view) {
    super(view);
  }

  @Override public void checkUpdate() {
    // Loading is shown only to an active view, but the request is sent either way.
    if (isViewActive()) {
      getView().onShowLoading();
    }
    registerDisposable(DataRepository.getInstance()
        .checkUpdate()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(ForcedVersionConsumer.create(this), new CustomErrorHandler<Throwable>() {
          @Override public void onError(ApiException e) {
            if (isViewActive()) {
              // On failure the view gets the error state before the message text.
              getView().onShowError();
              getView().onRequestError(e.getDisplayMessage());
            }
          }
        }));
  }

  /**
   * Asks the server whether the session still holds; an ended one goes to the user-state monitor
   * through CustomErrorHandler.
   */
  public void checkLoginState() {
    registerDisposable(DataRepository.getInstance()
        .checkAccountState()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(response -> LogUtil.debug("login state %s", response), new CustomErrorHandler<Throwable>() {
          // Errors are only logged here; the view is never told.
          @Override public void onError(ApiException e) {
            LogUtil.error("check login state %s", e.getDisplayMessage());
          }
        }));
  }
}
