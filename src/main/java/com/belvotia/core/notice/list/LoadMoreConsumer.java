/*
 * Passes a further notice page to loadMoreSuccess and signals noMore when the page reports no next
 * page. pageIndex is then advanced, even with no active view, so the next loadMore asks for the
 * following page.
 */
package com.belvotia.core.notice.list;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.SystemNoticeEntity;

import io.reactivex.functions.Consumer;

final class LoadMoreConsumer implements Consumer {

    private final NoticeListPresenter presenter;

    private LoadMoreConsumer(NoticeListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(NoticeListPresenter presenter) {
        return new LoadMoreConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        PageEntity<SystemNoticeEntity> pageEntity = (PageEntity<SystemNoticeEntity>) o;
        if (presenter.isViewActive()) {
            presenter.getView().loadMoreSuccess(pageEntity.records);
            if (!pageEntity.hasNextPage()) {
                presenter.getView().noMore();
            }
        }
        // For example, after page 2 arrives, pageIndex goes from 2 to 3.
        presenter.pageIndex++;
    }
}
