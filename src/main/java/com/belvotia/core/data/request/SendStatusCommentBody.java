/*
 * Pairs a status id with the comment text, both stored as given.
 */
package com.belvotia.core.data.request;

public class SendStatusCommentBody {
    public String statusId;
    public String content;

    public SendStatusCommentBody(String statusId, String content) {
        this.statusId = statusId;
        this.content = content;
    }
}
