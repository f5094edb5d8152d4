/*
 * Pairs a course id with the comment text, both stored as given.
 */
package com.belvotia.core.data.request;

public class SendCommentBody{
    public String courseId;
    public String content;

    public SendCommentBody(String courseId, String content) {
        this.courseId = courseId;
        this.content = content;
    }
}
