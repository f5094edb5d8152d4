/*
 * Declares payment calls: Alipay from an Activity, WeChat Pay from a Context.
 */
package com.daltaria.orangeshare.model.v_2.pay;

import android.app.Activity;
import android.content.Context;

/**
 * 支付业务
 */

public interface IPayModel {

   void alipay(Activity act, String requestContent);

   void weChatPay(Context context, String requestContent);

}
