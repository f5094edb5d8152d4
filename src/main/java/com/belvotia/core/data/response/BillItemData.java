/*
 * Bill line mapped to a BillItemEntity under partly renamed fields. payRecordId becomes billId,
 * payway becomes payWay, and the rest keep their names.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.BillItemEntity;

public class BillItemData implements DataToEntity<BillItemEntity> {

    public String payRecordId;
    public String createDate;
    public String createTime;
    /**
     * The amount stays a String. Nothing here parses or formats it, so the entity gets the text
     * exactly as received.
     */
    public String amount;
    public String payway;
    public String productName;
    public String schoolName;

    @Override
    public BillItemEntity convert() {
        BillItemEntity entity = new BillItemEntity();
        entity.billId = payRecordId;
        entity.createTime = createTime;
        entity.createDate = createDate;
        entity.amount = amount;
        entity.payWay = payway;
        entity.productName = productName;
        entity.schoolName = schoolName;
        return entity;
    }

    /**
     * Labels payway as payWay, to match the entity's field name.
     */
    @Override
    public String toString() {
        return "BillItemData{" +
                "payRecordId='" + payRecordId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", createTime='" + createTime + '\'' +
                ", amount='" + amount + '\'' +
                ", payWay='" + payway + '\'' +
                ", productName='" + productName + '\'' +
                ", schoolName='" + schoolName + '\'' +
                '}';
    }
}
