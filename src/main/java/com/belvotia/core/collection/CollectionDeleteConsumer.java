/*
 * Handles a successful delete response for one list position. CollectionPresenter.deleteCollection
 * creates it with the item index. On success, and only while the view is active, it closes the
 * waiting dialog opened there and asks the view to remove that row.
 */
package com.belvotia.core.collection;

import com.belvotia.core.data.base.BaseResponse;

/**
 * The type Collection delete consumer.
 */
final class CollectionDeleteConsumer implements io.reactivex.functions.Consumer {
    private final CollectionPresenter presenter;
    /**
     * Index handed to the view's removeCollection once the delete request succeeds; it is the
     * index given by the caller.
     */
    private final int position;

    private CollectionDeleteConsumer(CollectionPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    /**
     * Create a consumer.
     *
     * @param presenter the presenter
     * @param position  the position
     * @return the consumer
     */
    public static io.reactivex.functions.Consumer create(CollectionPresenter presenter, int position) {
        return new CollectionDeleteConsumer(presenter, position);
    }

    @Override
    public void accept(Object response) throws Exception {
        BaseResponse entity = (BaseResponse) response;
        if (presenter.isViewActive()) {
            presenter.getView().onCloseWaitingDialog();
            presenter.getView().removeCollection(this.position);
        }
    }
}
