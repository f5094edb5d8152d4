/*
 * Handles one page of older status messages. It appends them to the presenter's shared messages
 * list. While the view is active, it redraws the list, moves lastCreateTime to the last message's
 * createTime and reports whether the page had any items.
 */
package com.belvotia.core.ui.statuslist;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.db.StatusMessageEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

final class LoadMoreResultConsumer implements Consumer {

    private final StatusListPresenter presenter;

    private LoadMoreResultConsumer(StatusListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(StatusListPresenter presenter) {
        return new LoadMoreResultConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        List<StatusMessageEntity> messages = (List<StatusMessageEntity>) o;
        presenter.messages.addAll(messages);
        if (presenter.isViewActive()) {
            presenter.getView().onNotifyDataSetChanged();
            StatusMessageEntity last = ListUtils.getLast(messages);
            if (last != null) {
                // The cursor only moves inside the active-view branch, so a page that arrives when
                // the view is inactive is still appended but leaves lastCreateTime unchanged.
                presenter.lastCreateTime = last.createTime;
            }
            // An empty page gives a null last element, so hasNext is false and the cursor stays
            // where it was.
            presenter.getView().onLoadMoreComplete(last != null);
        }
    }
}
