/*
 * Posted to the UI thread when the send module reports progress, it asks the view to redraw its
 * list, but only while the presenter reports an active view.
 */
package com.belvotia.core.ui.sendstatus;

final class ListChangedRunnable implements Runnable {

    private final SendStatusPresenter presenter;

    private ListChangedRunnable(SendStatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(SendStatusPresenter presenter) {
        return new ListChangedRunnable(presenter);
    }

    @Override
    public void run() {
        if (presenter.isViewActive()) {
            presenter.getView().onNotifyDataSetChanged();
        }
    }
}
