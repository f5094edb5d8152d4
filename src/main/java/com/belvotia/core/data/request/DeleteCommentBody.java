/*
 * Pairs a boxed Long courseId, which may be null, with a commentId string.
 */
package com.belvotia.core.data.request;

public class DeleteCommentBody {

    public Long courseId;
    public String commentId;

    public DeleteCommentBody(Long courseId, String commentId) {
        this.courseId = courseId;
        this.commentId = commentId;
    }
}
