/*
 * Holds an id, an auditStatus and a rejectReason, all strings; auditStatus is not checked here.
 */
package com.belvotia.core.data.request;

public class ModifyKindergartenApplicationBody {
    public String id;
    public String auditStatus;
    public String rejectReason;

    public ModifyKindergartenApplicationBody(String id, String auditStatus, String rejectReason) {
        this.id = id;
        this.auditStatus = auditStatus;
        this.rejectReason = rejectReason;
    }
}
