/*
 * Connects a bill view to an order model for loading products, creating and paying orders, listing
 * bills and loading one bill's details. Each request goes to the model, and each result or error
 * comes back through a callback that forwards it to the view attached through BasePresenter.
 * Products, order creation and payment use anonymous callbacks, while bill list and detail results
 * come back to this presenter itself. Every callback reads the attached view when it fires, so
 * results that arrive before registerView or after unregisterView are dropped.
 */
package com.daltaria.orangeshare.ui.ibill;

import com.daltaria.orangeshare.entity.other.CameraLiveProductEntity;
import com.daltaria.orangeshare.model.IOrderModel;
import com.daltaria.orangeshare.model.impl.OrderModel;
import com.daltaria.orangeshare.ui.ibill.baseibll.BasePresenter;
import com.daltaria.orangeshare.view.IBillView;
import com.belvotia.core.data.entity.BillItemEntity;

import java.util.List;

public class BillPresenter extends BasePresenter<IBillView> implements IOrderModel.BillDetailCallback, IOrderModel.BillsCallback, IBillPresenter {
    /**
     * Each presenter creates its own model, and every request passes it a callback for that
     * request.
     */
    private IOrderModel billModel = new OrderModel();

    @Override
    public void loadProducts() {
        // A new callback is made on each call, so several loads can be pending at once and each
        // one reports to whatever view is attached when it finishes.
        billModel.loadProducts(new IOrderModel.ProductsCallback() {
            @Override
            public void onLoadProducts(List<CameraLiveProductEntity> products) {
                IBillView view = getAttachedView();
                if (view != null) {
                    view.onRefreshProductsResource(products);
                }
            }

            @Override
            public void onModelError(int errorCode, String message) {
                // A failed product load is the only failure here that both reports the error and
                // switches the view to its error state.
                IBillView view = getAttachedView();
                if (view != null) {
                    view.onPresenterError(errorCode, message);
                    view.onShowErrorView();
                }
            }
        });
    }

    @Override
    public void createOrder(String productID, String payChannel, String remark, String planID) {
        // On success the view receives the orderID and orderInfo, which have the same form as the
        // first and last arguments that payOrder takes.
        billModel.createOrder(productID, payChannel, remark, planID, new IOrderModel.OrderCreateCallback() {
            @Override
            public void onOrderCreate(String orderID, String orderInfo) {
                IBillView view = getAttachedView();
                if (view != null) {
                    view.onOrderCreateSuccess(orderID, orderInfo);
                }
            }

            @Override
            public void onModelError(int errorCode, String message) {
                IBillView view = getAttachedView();
                if (view != null) {
                    view.onOrderCreateFailed(errorCode, message);
                }
            }
        });
    }

    @Override
    public void payOrder(String orderID, String payChannel, String orderInfo) {
        // The callback's payChannel parameter hides the method's payChannel, so the view gets the
        // channel the model reports back rather than the one passed in.
        billModel.payOrder(orderID, payChannel, orderInfo, new IOrderModel.OrderPayCallback() {
            @Override
            public void onOrderPay(String payChannel, String outTradeNo, String payResult) {
                IBillView view = getAttachedView();
                if (view != null) {
                    view.onPaySuccess(payChannel, outTradeNo, payResult);
                }
            }

            @Override
            public void onModelError(int errorCode, String message) {
                IBillView view = getAttachedView();
                if (view != null) {
                    view.onPayFailed(errorCode, message);
                }
            }
        });
    }

    @Override
    public void loadBillList() {
        // Passes this presenter as the callback, so results arrive in onLoadBills; any matching
        // onModelError is the one inherited from BasePresenter, which reports the error but does
        // not show the error view.
        billModel.loadBills(this);
    }

    @Override
    public void loadBillDetail(String billID) {
        // Results arrive in onLoadBillDetail, and errors follow the same inherited path as
        // loadBillList.
        billModel.loadBillDetail(billID, this);
    }

    @Override
    public void checkPayResult(String orderID) {
        // No callback is passed here, so this presenter gets nothing back from the status query.
        billModel.queryPayStatus(orderID);
    }

    @Override
    public void onLoadBills(List<BillItemEntity> bills) {
        // If the view has been unregistered by the time the model answers, the bill list is
        // dropped.
        IBillView view = getAttachedView();
        if (view != null) {
            view.onRefreshBillResource(bills);
        }
    }

    @Override
    public void onLoadBillDetail(BillItemEntity billItemEntity) {
        IBillView view = getAttachedView();
        if (view != null) {
            view.onRefreshBillDetailResource(billItemEntity);
        }
    }

    public void onGetIsVip(BillItemEntity billItemEntity) {

    }
}
