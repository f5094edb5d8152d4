/*
 * Holds a status id, the reply content and the target user's pid, all strings taken in that order.
 */
package com.belvotia.core.data.request;

public class ReplyStatusCommentBody {

    public String statusId;
    public String content;
    public String targetUserPid;

    public ReplyStatusCommentBody(String statusId, String content, String targetUserPid) {
        this.statusId = statusId;
        this.content = content;
        this.targetUserPid = targetUserPid;
    }

}
