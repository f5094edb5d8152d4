/*
 * Wires the outbox screen to the status sender from the device module: the constructor registers
 * as the sender's listener and detachView unregisters it. Each action and each send event ends in
 * notifyChanged, which posts a redraw to the UI thread; the list itself is read fresh from the
 * sender through getTasks.
 */
package com.belvotia.core.mvp.status.outbox;

import cn.alviro.xui.thread.ThreadUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.module.SendModule;
import com.belvotia.core.module.status.SendResult;
import com.belvotia.core.module.status.SendTask;
import com.belvotia.core.module.status.StatusRequest;
import com.belvotia.core.module.status.StatusSendTask;
import com.belvotia.core.module.status.StatusSender;
import com.belvotia.core.mvp.BasePresenter2;

import java.util.List;

/**
 * Shows the live send queue; every send event redraws the list on the UI thread.
 */
public class StatusOutboxPresenter extends BasePresenter2<StatusOutboxContract.View>
        implements StatusOutboxContract.Presenter, SendModule.SendCallback<StatusRequest, SendResult> {

    private final StatusSender sender;

    public StatusOutboxPresenter(StatusOutboxContract.View view) {
        super(view);
        sender = CoreManager.getInstance().getDeviceModule();
        sender.addListener(this);
    }

    @Override
    public void uploadAll() {
        // Hands the request to the sender's no-argument cancel, then redraws.
        sender.cancel();
        notifyChanged();
    }

    @Override
    public List<SendTask> getTasks() {
        return sender.getTasks();
    }

    @Override
    public void delete(StatusSendTask task) {
        // The sender is told by the task's status, not by the task.
        sender.cancel(task.getStatus());
        notifyChanged();
    }

    @Override
    public void detachView() {
        // Unregistered before the view goes, so no later send event reaches this presenter.
        sender.removeListener(this);
        super.detachView();
    }

    @Override
    public void onSendComplete(SendResult result) {
        notifyChanged();
    }

    @Override
    public void onSendProgress(StatusRequest request) {
        notifyChanged();
    }

    @Override
    public void onSendFailed(StatusRequest request, SendResult result) {
        notifyChanged();
    }

    private void notifyChanged() {
        // Posted because send events can come from other threads; the view check runs when the
        // post runs, after a possible detach.
        ThreadUtil.runOnUiThread(() -> {
            if (isViewActive()) {
                getView().onNotifyDataSetChanged();
            }
        });
    }
}
