/*
 * Applies a comment returned by StatusPresenter.reportStatus to the shared status, refreshes the
 * view and posts the updated status on EventBus.
 */
package com.belvotia.core.status;

import com.belvotia.core.data.entity.StatusCommentEntity;
import com.belvotia.core.holder.StatusItemHolder;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class CommentAddedConsumer implements Consumer {
    private final StatusPresenter presenter;

    private CommentAddedConsumer(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(StatusPresenter presenter) {
        return new CommentAddedConsumer(presenter);
    }

    @Override
    public void accept(Object t) throws Exception {
        StatusCommentEntity e = (StatusCommentEntity) t;
        // The count always grows, but the comment is appended only while fewer than 10 are loaded
        // or no later page exists.
        this.presenter.status.commentCount++;
        if (this.presenter.status.comments.size() >= 10 && this.presenter.hasMoreComments) {

        } else {
            this.presenter.status.comments.add(e);
        }


        if (this.presenter.isViewActive()) {
            this.presenter.getView().onCommentCountChanged(this.presenter.status.commentCount);
            this.presenter.getView().onNotifyCommentDataSetChanged();
            this.presenter.getView().onHiddenWaitingDialog();
        }

        // Posted whether or not the view is active, so other EventBus subscribers see the new
        // count.
        EventBus.getDefault().post(new StatusItemHolder(this.presenter.status));
    }
}
