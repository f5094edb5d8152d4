/*
 * Carries one school id, which the constructor stores.
 */
package com.belvotia.core.data.request;

public class TrackNowBody {

    public String schoolId;

    public TrackNowBody(String schoolId) {
        this.schoolId = schoolId;
    }
}
