/*
 * Pairs a status id with a school id; the status id comes first.
 */
package com.belvotia.core.data.request;

public class ShieldStatusBody {
    public String statusId;
    public String schoolId;

    public ShieldStatusBody(String statusId, String schoolId) {
        this.statusId = statusId;
        this.schoolId = schoolId;
    }
}
