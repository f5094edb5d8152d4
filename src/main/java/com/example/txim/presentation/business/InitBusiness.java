package com.example.txim.presentation.business;

import android.content.Context;

import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;

/**
 * Starts the IM SDK.
 */
public class InitBusiness {

    private InitBusiness() {
    }

    /**
     * @param logLevel ordinal of a TIMLogLevel
     */
    public static void start(Context context, int logLevel) {
        TIMManager.getInstance().init(context);
        TIMManager.getInstance().setLogLevel(TIMLogLevel.values()[logLevel]);
    }
}
