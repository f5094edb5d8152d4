/*
 * Asynchronous order and payment operations: bill list and detail, camera live products, order
 * creation, payment and a status query. Each loading operation reports through its own callback
 * interface, and each of those extends ModelCallback so that failures reach the same object.
 */
package com.daltaria.orangeshare.model;

import com.daltaria.orangeshare.entity.other.CameraLiveProductEntity;
import com.belvotia.core.data.entity.BillItemEntity;

import java.util.List;

public interface IOrderModel {
    interface BillsCallback extends ModelCallback {
        void onLoadBills(List<BillItemEntity> billItemEntities);
    }

    void loadBills(BillsCallback callback);

    interface BillDetailCallback extends ModelCallback {
        void onLoadBillDetail(BillItemEntity billDetailEntity);
    }

    void loadBillDetail(String mPayRecordId, BillDetailCallback callback);

    interface OrderPayCallback extends ModelCallback {
        void onOrderPay(String payWay, String appId, String payInfo);
    }

    void payOrder(String s, String weixin, String hostIp, OrderPayCallback callback);

    interface ProductsCallback extends ModelCallback{
        void onLoadProducts(List<CameraLiveProductEntity> cameraLiveProductEntity);
    }

    void loadProducts(ProductsCallback callback);

    interface OrderCreateCallback extends ModelCallback{
        void onOrderCreate(String orderNo, String payWay);
    }

    /**
     * The orderNo and payWay handed to OrderCreateCallback are the same inputs payOrder takes
     * next.
     */
    void createOrder(String schoolId, String productId, String num, String payWay,
                     OrderCreateCallback callback);

    /**
     * Takes no callback, so a status query returns nothing to its caller.
     */
    void queryPayStatus(String orderNo);
}
