/*
 * Holds a course id, a comment id and the text content, all strings stored unchanged.
 */
package com.belvotia.core.data.request;

public class ReCommentBody {
    public String courseId;
    public String commentId;
    public String content;

    public ReCommentBody(String courseId, String commentId, String content) {
        this.courseId = courseId;
        this.commentId = commentId;
        this.content = content;
    }
}
