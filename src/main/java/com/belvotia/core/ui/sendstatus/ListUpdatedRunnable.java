/*
 * Posted to the UI thread when a send completes, it asks the view to redraw its list, and does
 * nothing when the presenter reports no active view.
 */
package com.belvotia.core.ui.sendstatus;

final class ListUpdatedRunnable implements Runnable {

    private final SendStatusPresenter presenter;

    private ListUpdatedRunnable(SendStatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(SendStatusPresenter presenter) {
        return new ListUpdatedRunnable(presenter);
    }

    @Override
    public void run() {
        if (presenter.isViewActive()) {
            presenter.getView().onNotifyDataSetChanged();
        }
    }
}
