/*
 * Carries one course id, which the constructor stores unchanged.
 */
package com.belvotia.core.data.request;

public class AddCollectionBody {
    public String courseId;


    public AddCollectionBody(String courseId) {
        this.courseId = courseId;
    }
}
