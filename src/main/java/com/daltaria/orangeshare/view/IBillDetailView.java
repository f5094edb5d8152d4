/*
 * View contract that receives one loaded bill, plus the inherited presenter error callback.
 */
package com.daltaria.orangeshare.view;

import com.belvotia.core.data.entity.BillItemEntity;

public interface IBillDetailView extends IBasicView{
    void onLoadBill(BillItemEntity billItemEntity);
}
