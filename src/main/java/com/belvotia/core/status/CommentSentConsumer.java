/*
 * Applies a reply returned by StatusPresenter.sendComment to the shared status, the same way new
 * comments are applied: the count goes up, the comment may be appended, the view refreshes and the
 * status is posted on EventBus.
 */
package com.belvotia.core.status;

import com.belvotia.core.data.entity.StatusCommentEntity;
import com.belvotia.core.holder.StatusItemHolder;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class CommentSentConsumer implements Consumer {
    private final StatusPresenter presenter;

    private CommentSentConsumer(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(StatusPresenter presenter) {
        return new CommentSentConsumer(presenter);
    }

    @Override
    public void accept(Object t) throws Exception {
        StatusCommentEntity r = (StatusCommentEntity) t;
        this.presenter.status.commentCount++;
        // Example: with 10 comments loaded and hasMoreComments true, the list stays at 10 while
        // the count still rises by one.
        if (this.presenter.status.comments.size() >= 10 && this.presenter.hasMoreComments) {

        } else {
            this.presenter.status.comments.add(r);
        }


        if (this.presenter.isViewActive()) {
            this.presenter.getView().onCommentCountChanged(this.presenter.status.commentCount);
            this.presenter.getView().onNotifyCommentDataSetChanged();
            this.presenter.getView().onHiddenWaitingDialog();
        }

        // Posted even when the view is no longer active.
        EventBus.getDefault().post(new StatusItemHolder(this.presenter.status));
    }
}
