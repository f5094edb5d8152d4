package com.daltaria.orangeshare.ui.ibill;

import com.daltaria.orangeshare.ui.ibill.baseibll.IBasePresenter;
import com.daltaria.orangeshare.view.IBillView;

/**
 * Contract for the bill screen: products, order creation, payment, and bill list and detail.
 */
public interface IBillPresenter extends IBasePresenter<IBillView> {
    /**
     * 获取课程产品列表
     */
    void loadProducts();

    /**
     * 创建订单
     *
     * @param productID id 订单产品ID
     * @param payChannel 支付渠道
     */
    void createOrder(String productID, String payChannel, String remark, String type);

    /**
     * 支付订单
     * @param orderInfo 付款信息
     */
    void payOrder(String orderID, String payChannel, String orderInfo);

    /**
     * 获取账单列表
     */
    void loadBillList();

    /**
     * 获取账单详情
     */
    void loadBillDetail(String billID);

    /**
     * 检查订单支付情况
     */
    void checkPayResult(String orderID);
}
