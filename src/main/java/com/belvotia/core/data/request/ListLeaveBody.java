/*
 * Has no constructor, so fields start at 0 or null and are set directly; the FLAG constants hold
 * 0, 1 and 2.
 */
package com.belvotia.core.data.request;

public class ListLeaveBody {
    public static final int FLAG_WAITING_APPROVE = 0;
    public static final int FLAG_APPROVED = 1;
    public static final int FLAG_MINE = 2;
    public long pageNum;
    public long count;
    public String schoolId;
    public int seeFlag;
}
