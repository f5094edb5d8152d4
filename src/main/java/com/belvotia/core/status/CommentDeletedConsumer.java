/*
 * Applies a successful deletion from StatusPresenter.deleteComment. It lowers the comment count,
 * drops the matching comment from the loaded list, refreshes the view and posts the updated status
 * on EventBus. The emitted value is ignored.
 */
package com.belvotia.core.status;

import com.belvotia.core.holder.StatusItemHolder;
import cn.alviro.xui.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class CommentDeletedConsumer implements Consumer {
    private final StatusPresenter presenter;
    private final String commentId;

    private CommentDeletedConsumer(StatusPresenter presenter, String commentId) {
        this.presenter = presenter;
        this.commentId = commentId;
    }

    public static Consumer create(StatusPresenter presenter, String commentId) {
        return new CommentDeletedConsumer(presenter, commentId);
    }

    @Override
    public void accept(Object t) throws Exception {
        this.presenter.status.commentCount--;
        // Clamps at zero, so a count already at 0 stays 0 instead of becoming -1.
        if (this.presenter.status.commentCount < 0) {
            this.presenter.status.commentCount = 0;
        }
        // Only the first comment with a matching id is removed. If that comment is not loaded, the
        // list is unchanged but the count still drops.
        for (int i = 0 ; i < this.presenter.status.comments.size() ; i ++) {
            if (StringUtil.equalsNullable(this.presenter.status.comments.get(i).commentId, this.commentId)) {
                this.presenter.status.comments.remove(i--);
                break;
            }
        }
        if (this.presenter.isViewActive()) {
            this.presenter.getView().onCommentCountChanged(this.presenter.status.commentCount);
            this.presenter.getView().onNotifyCommentDataSetChanged();
            this.presenter.getView().onHiddenWaitingDialog();
        }

        EventBus.getDefault().post(new StatusItemHolder(this.presenter.status));
    }
}
