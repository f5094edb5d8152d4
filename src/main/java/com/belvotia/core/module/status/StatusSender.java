package com.belvotia.core.module.status;

import com.belvotia.core.module.SendModule;

/**
 * 动态发送器，注册本发送器可用于记录和跟踪动态的发送情况
 */
public interface StatusSender extends SendModule<StatusRequest, SendResult, SendTask> {

    /**
     * 创建动态发送任务
     */
    SendTask enqueue(StatusRequest request, SendTask.TaskCallback call);

    /**
     * 添加发送回调
     */
    void addListener(SendCallback<StatusRequest, SendResult> call);

    /**
     * 同步待发送队列中的数据到数据库
     */
    void pause();

    /**
     * 从数据库中恢复需要发送的动态
     */
    void restore();

    /**
     * 移除动态发送的回调
     */
    void removeListener(SendCallback<StatusRequest, SendResult> callback);
}
