/*
 * Holds one bill line entirely as strings, including amount, so any arithmetic on it needs parsing
 * first.
 */
package com.belvotia.core.data.entity;

/**
 * @描述 账单Item
 */

public class BillItemEntity {

    public String amount;
    public String billId;
    public String createDate;
    public String createTime;
    public String payWay;
    public String productName;
    public String schoolName;
}
