/*
 * Plain DBFlow model for a push message, whose public fields PushMessage_Table reads and writes by
 * column name; toString prints all four fields.
 */
package com.belvotia.core.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PushMessage extends BaseModel {

    public String messageId;

    public String targetUserId;

    public String data;

    public boolean ack;

    @Override
    public String toString() {
        return "PushMessage{" +
                "messageId='" + messageId + '\'' +
                ", targetUserId='" + targetUserId + '\'' +
                ", data='" + data + '\'' +
                ", ack=" + ack +
                '}';
    }
}
