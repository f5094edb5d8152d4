/*
 * Runs in loadMoreComments' flatMap, before the switch to the main thread. It removes every loaded
 * comment whose id appears again in the fetched page, then passes the page on unchanged for
 * PageConsumer to append.
 */
package com.belvotia.core.status;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.StatusCommentEntity;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class PageMapper implements Function {
    private final StatusPresenter presenter;

    private PageMapper(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Function create(StatusPresenter presenter) {
        return new PageMapper(presenter);
    }

    @Override
    public Object apply(Object t) throws Exception {
        PageEntity page = (PageEntity) t;
        // drop already loaded comments that come again in the new page
        for (int i = 0 ; i < page.records.size() ; i ++) {
            StatusCommentEntity record = (StatusCommentEntity) page.records.get(i);
            for (int j = 0 ; j < this.presenter.status.comments.size() ; j ++) {
                // Example: with A, B, C loaded and a page of C, D, C is removed here, so after the
                // append the list reads A, B, C, D. Loaded comments must have non-null ids,
                // because equals is called on them.
                if (this.presenter.status.comments.get(j).commentId.equals(record.commentId)) {
                    this.presenter.status.comments.remove(j--);
                    break;
                }
            }
        }
        return Flowable.just(page);
    }
}
