/*
 * Holds a long page number, an int count and a class id for a paged query.
 */
package com.belvotia.core.data.request;

public class KindergartenApplicationBody {
    public long pageNum;
    public int count;
    public String classId;

    public KindergartenApplicationBody(long pageNum, int count, String classId) {
        this.pageNum = pageNum;
        this.count = count;
        this.classId = classId;
    }
}
