/*
 * Pages through the likes of one status and turns each record's liker info into a
 * UserInformationEntity for FavorAdapter. onRefresh and the retry button ask for page 1, and
 * onLoadMore asks for pageIndex. Every request goes through load, which subscribes on io, handles
 * the result on the main thread and adds the subscription to a CompositeDisposable that onDestroy
 * disposes. The status view switches between loading, content, empty and error.
 */
package com.daltaria.orangeshare.ui.status.statusdetail;

import android.os.Bundle;

import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.StatusFavoriteEntity;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BaseActivity;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import ledi.com.dependence.xrecyclerview.XRecyclerView;

/**
 * Everyone who liked a status (extra "statusId"), a page at a time: pull to reload, scroll to the
 * end for the next page.
 */
public class FavorActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * Records asked for per page. The result's hasNextPage, not this size, decides when paging
     * stops.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Holds every request's subscription. Disposing it in onDestroy drops results that arrive
     * after the page has closed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private String statusId;

    /**
     * Next page to fetch. Only a delivered page moves it on, so a failed load-more asks for the
     * same page again. For example, after pages 1 and 2 have loaded it is 3.
     */
    private int pageIndex = 1;

    private XRecyclerView rcv_favor;

    private MultipleStatusView view_status;

    private FavorAdapter adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_status_favor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.favor_list);
        statusId = getIntent().getStringExtra("statusId");
        rcv_favor = findView(R.id.rcv_favor);
        view_status = findView(R.id.view_status_container);
        adapter = new FavorAdapter(this, rcv_favor, new ArrayList<>(), true);
        rcv_favor.setLoadingListener(this);
        // Retry follows the same path as pull-to-refresh and reloads from page 1.
        view_status.setOnRetryClickListener(v -> onRefresh());
        // Only the first load shows the full-screen loading state; later refreshes go straight to
        // load.
        view_status.showLoading();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, so no pending result reaches the views after this
        // point.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(pageIndex);
    }

    /**
     * Page 1 replaces the list and shows empty when nobody liked the status; later pages append.
     * pageIndex moves on after each delivered page.
     */
    private void load(int page) {
        disposables.add(DataRepository.getInstance().getStatusFavorites(page, PAGE_SIZE, statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The list is cleared only when page 1's answer arrives. The old list stays on
                    // screen during a refresh, and stays in place if the refresh fails.
                    if (page == 1) {
                        adapter.getDataSource().clear();
                    }
                    for (StatusFavoriteEntity favorite : result.records) {
                        adapter.getDataSource().add(new UserInformationEntity(favorite.likeUserInfo.userPid,
                                favorite.likeUserInfo.userName, favorite.likeUserInfo.logoUrl));
                    }
                    adapter.notifyDataChanged();
                    // Set from the page just loaded, not incremented, so a refresh resets it:
                    // loading page 1 sets it to 2 whatever it was before.
                    pageIndex = page + 1;
                    // The list can be empty here only when page 1 returned no records, because
                    // later pages add to what page 1 loaded.
                    if (adapter.getDataSource().isEmpty()) {
                        view_status.showEmpty();
                    } else {
                        view_status.showContent();
                    }
                    // Both completions are called whichever kind of load this was, so both the
                    // pull indicator and the load-more indicator stop. setNoMore then follows the
                    // server's hasNextPage.
                    rcv_favor.refreshComplete();
                    rcv_favor.loadMoreComplete();
                    rcv_favor.setNoMore(!result.hasNextPage());
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        rcv_favor.refreshComplete();
                        rcv_favor.loadMoreComplete();
                        // A failed first page replaces the screen with the error view and its
                        // retry button; a failed later page keeps the list and only shows a toast.
                        if (page == 1) {
                            view_status.showError();
                        } else {
                            ToastUtils.showToast(e.getDisplayMessage());
                        }
                    }
                }));
    }
}
