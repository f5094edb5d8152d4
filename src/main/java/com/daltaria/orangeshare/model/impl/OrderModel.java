/*
 * Implements the order model by sending HTTP requests through the ApiClient singleton and turning
 * each response into the type its callback expects. Every request wraps the caller's callback in a
 * ForwardingCallback and overrides only onResponseSucceed, where the body is parsed with
 * JsonUtils2 and handed on. The methods share no state; createOrder yields the order number and
 * pay way that payOrder takes.
 */
package com.daltaria.orangeshare.model.impl;

import android.util.Log;

import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.LogUtil;

import com.daltaria.orangeshare.entity.other.CameraLiveProductEntity;
import com.daltaria.orangeshare.model.IOrderModel;
import com.daltaria.orangeshare.network.ApiClient;
import com.daltaria.orangeshare.network.ForwardingCallback;
import com.daltaria.orangeshare.network.RequestParams;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.entity.BillItemEntity;

import java.util.List;

public class OrderModel implements IOrderModel {

    @Override
    public void loadBills(BillsCallback callback) {

        String url = "https://ec.edu-platform.example/v2_1/bill/list";
        ApiClient.getInstance().get(url, new ForwardingCallback(callback) {
            @Override
            public void onResponseSucceed(String content, String msg) {
                List<BillItemEntity> billItemEntities = JsonUtils2.jsonToList(content, BillItemEntity.class);

                // The callback is null-checked, so passing null only discards the parsed list.
                if (callback != null) {
                    callback.onLoadBills(billItemEntities);
                }
            }
        });
    }

    @Override
    public void loadProducts(ProductsCallback callback) {

        String url = "https://ec.edu-platform.example/v2_1/camera/product";
        ApiClient.getInstance().get(url, new ForwardingCallback(callback) {
            @Override
            public void onResponseSucceed(String content, String msg) {
                List<CameraLiveProductEntity> cameraLiveProductEntities = JsonUtils2.jsonToList(content, CameraLiveProductEntity.class);

                if (callback != null) {
                    callback.onLoadProducts(cameraLiveProductEntities);
                }
            }
        });
    }

    @Override
    public void queryPayStatus(String orderNo) {
        Log.e("checkOrderPayInfo", orderNo);
        // The order number fills the {orderNo} path placeholder, and the POST carries no body
        // parameters.
        String url = URLUtil.fillParams("https://ec.edu-platform.example/v2_1/pay/query-status/{orderNo}", orderNo);
        // A null callback is forwarded, so the status result is only logged and never reaches a
        // caller.
        ApiClient.getInstance().post(url, null, new ForwardingCallback(null) {
            @Override
            public void onResponseSucceed(String content, String msg) {

                Log.e("String", content);
            }
        });
    }

    @Override
    public void loadBillDetail(String payRecordId, BillDetailCallback callback) {

        String url = URLUtil.fillParams("https://ec.edu-platform.example/v2_1/bill/detail/{payRecordId}", payRecordId);
        ApiClient.getInstance().get(url, new ForwardingCallback(callback) {
            @Override
            public void onResponseSucceed(String content, String msg) {
                // Unlike the bill list, the detail response is parsed as a single BillItemEntity.
                BillItemEntity billDetailEntity = JsonUtils2.parseToEntity(content, BillItemEntity.class);

                if (callback != null) {
                    callback.onLoadBillDetail(billDetailEntity);
                }
            }
        });
    }

    @Override
    public void payOrder(String orderNo, final String payWay, String hostIp, OrderPayCallback callback) {

        String url = "https://ec.edu-platform.example/v2_1/pay/pre-pay";

        RequestParams requestParams = new RequestParams();
        requestParams.put("orderNo", orderNo);//订单号	是	String
        requestParams.put("payWay", payWay);//支付方式	是	String

        // payWay must be non-null because equals is called on it; the client IP is sent only for
        // the weixin way, so for any other way hostIp is ignored.
        if (payWay.equals("weixin")) {
            requestParams.put("ip", hostIp);//平台:支付方式为微信的时候需要附带支付的ip地址	是	String
        }

        ApiClient.getInstance().post(url, requestParams.getParams(), new ForwardingCallback(callback) {
            @Override
            public void onResponseSucceed(String content, String msg) {

                LogUtil.dumpXuid(msg);

                // appId and payInfo are read as string fields of the response JSON and passed back
                // with the same payWay the caller sent.
                String appId = JsonUtils2.getJsonString(content, "appId");
                String payInfo = JsonUtils2.getJsonString(content, "payInfo");

                if (callback != null) {
                    callback.onOrderPay(payWay, appId, payInfo);
                }
            }
        });
    }

    @Override
    public void createOrder(String schoolId, String productId, String num, final String payWay, OrderCreateCallback callback) {

        // schoolId, productId and num fill the three path placeholders, and the order is created
        // by a GET.
        String url = URLUtil.fillParams("https://ec.edu-platform.example/v2_1/camera/order/{schoolId}/{productId}/{num}", schoolId, productId, num);
        ApiClient.getInstance().get(url, new ForwardingCallback(callback) {
            @Override
            public void onResponseSucceed(String content, String msg) {

                // The whole response body is taken as the order number; callback is used without a
                // null check, so it must be non-null here.
                callback.onOrderCreate(content, payWay);
            }
        });
    }
}
