/*
 * Paged status query for a school, with an optional userPid.
 */
package com.belvotia.core.data.request;

public class StatusBody {
    public long pageNum;
    public long count;
    public String schoolId;
    /** 用户唯一标识 */
    public String userPid;

    /**
     * Leaves userPid null.
     */
    public StatusBody(long pageNum, long count, String schoolId) {
        this.pageNum = pageNum;
        this.count = count;
        this.schoolId = schoolId;
    }

    /**
     * userPid is the third argument, before schoolId; both are Strings, so swapping them compiles
     * without warning.
     */
    public StatusBody(long pageNum, long count, String userPid, String schoolId) {
        this.pageNum = pageNum;
        this.userPid = userPid;
        this.count = count;
        this.schoolId = schoolId;
    }
}
