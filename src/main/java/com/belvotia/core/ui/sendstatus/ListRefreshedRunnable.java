/*
 * Posted to the UI thread right after resend queues a task again, it asks the view to redraw its
 * list, and is skipped when the view is not active.
 */
package com.belvotia.core.ui.sendstatus;

final class ListRefreshedRunnable implements Runnable {

    private final SendStatusPresenter presenter;

    private ListRefreshedRunnable(SendStatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(SendStatusPresenter presenter) {
        return new ListRefreshedRunnable(presenter);
    }

    @Override
    public void run() {
        if (presenter.isViewActive()) {
            presenter.getView().onNotifyDataSetChanged();
        }
    }
}
