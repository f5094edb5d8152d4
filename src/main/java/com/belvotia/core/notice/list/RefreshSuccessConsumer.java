/*
 * Handles the first page after a refresh. An empty record list shows the empty state. Otherwise
 * the records go to refreshSuccess, and noMore follows when no next page exists.
 */
package com.belvotia.core.notice.list;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.SystemNoticeEntity;

import io.reactivex.functions.Consumer;

final class RefreshSuccessConsumer implements Consumer {

    private final NoticeListPresenter presenter;

    private RefreshSuccessConsumer(NoticeListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(NoticeListPresenter presenter) {
        return new RefreshSuccessConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        PageEntity<SystemNoticeEntity> pageEntity = (PageEntity<SystemNoticeEntity>) o;
        if (presenter.isViewActive()) {
            if (pageEntity.records.size() == 0)
                presenter.getView().onShowEmpty();
            else {
                presenter.getView().refreshSuccess(pageEntity.records);
                if (!pageEntity.hasNextPage()) {
                    presenter.getView().noMore();
                }
            }
        }
        // Runs even when the view is gone, keeping pageIndex in step with what was fetched:
        // refresh set it to 1, and this makes it 2, so the next loadMore fetches page 2.
        presenter.pageIndex++;
    }
}
