/*
 * Replaces the presenter's messages with a freshly loaded page and moves lastCreateTime to the
 * last entry's createTime when the page has any. If the view is active, it shows the empty or
 * content state and then redraws.
 */
package com.belvotia.core.ui.statuslist;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.db.StatusMessageEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

final class RefreshResultConsumer implements Consumer {

    private final StatusListPresenter presenter;

    private RefreshResultConsumer(StatusListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(StatusListPresenter presenter) {
        return new RefreshResultConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        List<StatusMessageEntity> messages = (List<StatusMessageEntity>) o;
        presenter.messages.clear();
        presenter.messages.addAll(messages);
        StatusMessageEntity last = ListUtils.getLast(messages);
        if (last != null) {
            // Unlike the load-more handler, this updates the cursor whether or not the view is
            // active.
            presenter.lastCreateTime = last.createTime;
        }
        if (presenter.isViewActive()) {
            // The check runs after the list is replaced, so a page of zero items leads to
            // onShowEmpty even if older items were shown before.
            if (presenter.messages.isEmpty()) {
                presenter.getView().onShowEmpty();
            } else {
                presenter.getView().onShowContent();
            }
            presenter.getView().onNotifyDataSetChanged();
        }
    }
}
