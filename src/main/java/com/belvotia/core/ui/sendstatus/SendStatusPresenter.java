/*
 * Connects the device send module to the send-status screen. The constructor registers this
 * presenter as a listener and then calls cancel. The module's progress, failure and completion
 * callbacks arrive as Objects and are cast to their concrete types. Each callback posts a runnable
 * to the UI thread that redraws the list, and failures also report an error. detachView removes
 * the listener before the base detach, so module events stop reaching this presenter.
 */
package com.belvotia.core.ui.sendstatus;

import cn.alviro.xui.thread.ThreadUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.module.SendModule;
import com.belvotia.core.module.status.SendResult;
import com.belvotia.core.module.status.SendTask;
import com.belvotia.core.module.status.StatusRequest;
import com.belvotia.core.module.status.StatusSender;
import com.belvotia.core.mvp.BasePresenter2;

import java.util.List;

public class SendStatusPresenter extends BasePresenter2<SendStatusContract.SendStatusViewContract> implements SendStatusContract.SendStatusPresenterContract, SendModule.SendCallback {

    /**
     * Comes from CoreManager's getDeviceModule and is used by every operation here. getQueue
     * returns whatever getTasks gives back.
     */
    private StatusSender sendModel;

    public SendStatusPresenter(SendStatusContract.SendStatusViewContract view) {
        super(view);
        sendModel = CoreManager.getInstance().getDeviceModule();
        sendModel.addListener(this);
        sendModel.cancel();
    }

    @Override
    public void register() {
        sendModel.restore();
    }

    @Override
    public void resend(SendTask task) {
        // Sends the task's status again and then calls cancel, the same order the constructor
        // uses, before the list redraw is posted.
        sendModel.send(task.getStatus());
        sendModel.cancel();
        ThreadUtil.runOnUiThread(ListRefreshedRunnable.create(this));
    }

    public void handleProgress(StatusRequest request) {
        ThreadUtil.runOnUiThread(ListChangedRunnable.create(this));
    }

    public void handleFailure(StatusRequest request, SendResult result) {
        ThreadUtil.runOnUiThread(SendFailedRunnable.create(this, result));
    }

    public void handleComplete(SendResult result) {
        ThreadUtil.runOnUiThread(ListUpdatedRunnable.create(this));
    }

    @Override
    public List<SendTask> getQueue() {
        return sendModel.getTasks();
    }

    @Override
    public void detachView() {
        // Without this step, later send events would still call this presenter and post runnables
        // after its view is gone.
        sendModel.removeListener(this);
        super.detachView();
    }


    @Override
    public void onSendComplete(Object result) {
        // The casts assume the module passes a SendResult here and a StatusRequest with a
        // SendResult to the other callbacks. Any other type throws ClassCastException.
        handleComplete((SendResult) result);
    }

    @Override
    public void onSendFailed(Object request, Object result) {
        handleFailure((StatusRequest) request, (SendResult) result);
    }

    @Override
    public void onSendProgress(Object request) {
        handleProgress((StatusRequest) request);
    }

}
