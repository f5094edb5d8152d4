/*
 * View contract for a billing screen. It receives product lists, bill lists and a single refreshed
 * bill, then the outcome of creating an order and of paying for it. Each of those two steps has
 * separate success and failure callbacks. A last callback asks the view to show its error view.
 */
package com.daltaria.orangeshare.view;

import com.daltaria.orangeshare.entity.other.CameraLiveProductEntity;
import com.belvotia.core.data.entity.BillItemEntity;

import java.util.List;

public interface IBillView extends IBaseView{

    void onRefreshProductsResource(List<CameraLiveProductEntity> productEntities);

    void onRefreshBillResource(List<BillItemEntity> billItemEntities);

    void onRefreshBillDetailResource(BillItemEntity newBill);

    void onOrderCreateSuccess(String orderNo, String vipDate);

    void onPaySuccess(String payType, String url, String orderNo);

    void onPayFailed(int code, String msg);

    void onOrderCreateFailed(int code, String msg);

    void onShowErrorView();
}
