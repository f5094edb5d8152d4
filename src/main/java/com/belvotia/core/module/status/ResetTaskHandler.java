/*
 * Stateless shared callback that puts each StatusSendTask in a list back to state 0, the state
 * that send() gives new tasks; other SendTask types keep their state.
 */
package com.belvotia.core.module.status;

import cn.alviro.xui.util.ListUtils;

/**
 * 发送任务重置操作
 */
final class ResetTaskHandler implements ListUtils.ItemCallback {

    private static final ResetTaskHandler instance = new ResetTaskHandler();

    private ResetTaskHandler() {
    }

    public static ListUtils.ItemCallback getInstance() {
        return instance;
    }

    @Override
    public void onItem(Object item) {
        SendTask task = (SendTask) item;
        if (task instanceof StatusSendTask) {
            ((StatusSendTask) task).setState(0);
        }
    }
}
