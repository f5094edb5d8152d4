package com.daltaria.orangeshare.model.v_2.status;

import com.daltaria.orangeshare.push.message.StatusPushMessage;
import com.belvotia.core.data.db.StatusItemEntity;

/**
 * 消息 model interface
 */

public interface IStatusModel {


    /**
     * 获取 动态 未读 消息 数量
     *
     * @return
     */
    long countUnAckStatusMessage();

    /**
     * 获取本地动态缓存
     *
     * @param statusId
     * @return
     */
    StatusItemEntity loadLocalStatusCacheById(String statusId);

    /**
     * 拦截push动态消息 根据 动态聚合 处理
     *
     * @param statusMessage
     * @return
     */
    boolean onInterceptorPushMessage(StatusPushMessage statusMessage);

}
