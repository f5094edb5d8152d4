/*
 * Plain holder for one leave list row, with creator, child, class, dates and two int flags; it has
 * no conversion method.
 */
package com.belvotia.core.data.response;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class LeaveItemData {

    public String id;
    public String childName;
    public String className;
    public String createLogo;
    public String createName;
    public String startDate;
    public String endDate;
    public String createTime;
    public int seeFlag;
    public int type;
}
