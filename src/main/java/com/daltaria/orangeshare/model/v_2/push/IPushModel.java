package com.daltaria.orangeshare.model.v_2.push;

import com.belvotia.core.data.db.PushMessageEntity;

/**
 * push 消息处理接口
 */

public interface IPushModel {

    /**
     * 通知消息拦截
     *
     * @param entity
     * @return
     */
    boolean onInterceptMessage(PushMessageEntity entity);

    /**
     * 确认消息接收
     *
     * @param messageId
     */
    void ackMessage(String messageId);

}
