/*
 * Carries one class id, which the constructor stores.
 */
package com.belvotia.core.data.request;

public class NoticeBody {
    public String classId;

    public NoticeBody(String classId) {
        this.classId = classId;
    }
}
