/*
 * Holds a push message and turns it into a PushMessageEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.db.PushMessageEntity;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class PushMessageData implements DataToEntity<PushMessageEntity> {
    public String id;
    public String title;
    public Object content;
    public String type;
    public String userPid;
    public String data;

    @Override
    public PushMessageEntity convert() {
        PushMessageEntity entity = new PushMessageEntity();
        entity.id = id;
        entity.title = title;
        entity.content = data;
        entity.type = type;
        entity.userPid = userPid;
        return entity;
    }

    @Override
    public String toString() {
        // Prints id under the label childId, and prints content rather than data.
        return "PushMessageData{" +
                "childId='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", userPId='" + userPid + '\'' +
                '}';
    }
}
