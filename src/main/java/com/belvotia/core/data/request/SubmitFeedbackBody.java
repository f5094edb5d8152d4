/*
 * Carries one feedback text string, which the constructor stores.
 */
package com.belvotia.core.data.request;

public class SubmitFeedbackBody {
    public String content;

    public SubmitFeedbackBody(String content) {
        this.content = content;
    }
}
