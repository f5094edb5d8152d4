/*
 * Wraps a list of message ids to acknowledge.
 */
package com.belvotia.core.data.request;

import java.util.ArrayList;
import java.util.List;

public class AckPushMessageBody {
    public List<String> messageIds = new ArrayList<>();

    /**
     * Stores the caller's list itself in place of the empty default; passing null leaves the field
     * null.
     */
    public AckPushMessageBody(List<String> messageIds) {
        this.messageIds = messageIds;
    }
}
