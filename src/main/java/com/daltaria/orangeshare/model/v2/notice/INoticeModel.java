/*
 * Contract for turning a pushed message into a notification, given its message id.
 */
package com.daltaria.orangeshare.model.v2.notice;

import com.belvotia.core.data.db.PushMessageEntity;

public interface INoticeModel {

    void sendToNotification(PushMessageEntity entity, String messageId);

}
