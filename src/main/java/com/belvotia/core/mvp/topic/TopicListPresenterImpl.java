/*
 * Loads paged topic lists for a view. refresh, search and loadMore each request a page from
 * DataRepository on the io scheduler and register the subscription with the base presenter.
 * Results arrive on the Android main thread at a consumer that updates the shared items list and
 * the view. The keyword set by search stays in use for later refreshes and load-mores, and
 * failures reach CustomErrorHandler's onError.
 */
package com.belvotia.core.mvp.topic;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.TopicItemEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import java.util.List;

public class TopicListPresenterImpl extends BasePresenter2<TopicListContract.TopicListView>
    implements TopicListContract.TopicListPresenter {

  private int page;
  private String keyword;
  /**
   * Package-private so the result consumers can edit it; it is the list object the view passed in,
   * so changes show there.
   */
  List<TopicItemEntity> items;

  public TopicListPresenterImpl(TopicListContract.TopicListView view, List<TopicItemEntity> items) {
    super(view);
    this.items = items;
  }

  @Override public void refresh() {
    if (isViewActive()) {
      getView().onShowLoading();
    }
    // A refresh always restarts at page 1 but keeps the current keyword.
    page = 1;
    registerDisposable(DataRepository.getInstance()
        .getTopics(this.keyword, page)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(RefreshResultConsumer.create(this), new CustomErrorHandler<Throwable>() {
          @Override public void onError(ApiException e) {
            if (isViewActive()) {
              getView().onRequestError(e.getDisplayMessage());
              getView().onShowError();
            }
          }
        }));
  }

  @Override public void search(String keyword) {
    this.keyword = keyword;
    page = 1;
    registerDisposable(DataRepository.getInstance()
        .getTopics(this.keyword, page)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(SearchResultConsumer.create(this), new CustomErrorHandler<Throwable>() {
          // Unlike refresh and loadMore, this handler passes no message to onRequestError.
          @Override public void onError(ApiException e) {
            if (isViewActive()) {
              getView().onShowError();
            }
          }
        }));
  }

  @Override public void loadMore() {
    // Pages hold 10 items each; request the page after the ones already loaded.
    page = items.size() / 10 + 1;
    // Integer division: with 20 items, 20 / 10 + 1 = 3.
    registerDisposable(DataRepository.getInstance()
        .getTopics(this.keyword, page)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(LoadMoreResultConsumer.create(this), new CustomErrorHandler<Throwable>() {
          @Override public void onError(ApiException e) {
            if (isViewActive()) {
              getView().onRequestError(e.getDisplayMessage());
              getView().onShowError();
            }
          }
        }));
  }
}
