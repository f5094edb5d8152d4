/*
 * Singleton that connects network events to the push queue and judges each queued message. Its
 * constructor registers it for network events and as PushQueue's handler. From then on, losing
 * connectivity stops the queue's worker and regaining it starts one, and each message the worker
 * takes out is passed to the optional filter.
 */
package com.belvotia.core.module.push;

import cn.alviro.xui.event.NetworkEvent;

import com.belvotia.core.data.db.PushMessage;

/**
 * 推送模块
 */
public class PushModule implements NetworkEvent.NetworkChangeListener, PushFilters, PushQueue.PushHandler {

    private static PushModule INSTANCE = new PushModule();

    private PushFilters.Filter filter;

    private PushModule() {
        NetworkEvent.addListener(this);
        PushQueue.getInstance().setHandler(this);
    }

    public static PushModule getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (!isConnected) {
            // 断开链接时停止处理事件消息
            PushQueue.getInstance().stop();
        } else {
            // 开始处理事件消息
            PushQueue.getInstance().start();
        }
    }

    @Override
    public boolean handle(PushMessage request) {
        if (this.filter != null){
            return this.filter.accepts(request);
        }
        // With no filter set, handle returns false, so PushQueue's worker puts the message back on
        // the pending list.
        return false;
    }

    @Override
    public void onNetworkTypeChanged(boolean isWifi) {
        // do nothing
    }
}
