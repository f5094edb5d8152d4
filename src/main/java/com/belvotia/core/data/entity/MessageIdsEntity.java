/*
 * Wraps a list of message id strings; the constructor starts it empty so callers can add to it
 * without a null check.
 */
package com.belvotia.core.data.entity;

import java.util.ArrayList;
import java.util.List;

public class MessageIdsEntity {

    public List<String> messageIds;

    public MessageIdsEntity() {
        messageIds = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "{" +
                "messageIds=" + messageIds +
                '}';
    }
}
