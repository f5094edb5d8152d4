package com.example.txim.tlslibrary.service;

import android.content.Context;

import com.tencent.imsdk.TIMManager;

/**
 * Sign-in ticket handling around the IM login.
 */
public class TlsBusiness {

    private TlsBusiness() {
    }

    public static void init(Context context) {
        TLSService.getInstance().init(context.getApplicationContext());
    }

    /**
     * Signs out of IM and forgets the user's signature, so the next start does not reuse it.
     */
    public static void logout(String identifier) {
        TLSService.getInstance().clearUserSig(identifier);
        TIMManager.getInstance().logout(null);
    }
}
