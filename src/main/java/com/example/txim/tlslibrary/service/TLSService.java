package com.example.txim.tlslibrary.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last IM user and each user's signature across starts.
 */
public class TLSService {

    private static final String LAST_USER = "last_user";
    private static final String SIG_PREFIX = "sig_";
    private static final TLSService instance = new TLSService();

    private SharedPreferences preferences;

    private TLSService() {
    }

    public static TLSService getInstance() {
        return instance;
    }

    void init(Context context) {
        preferences = context.getSharedPreferences("tls", Context.MODE_PRIVATE);
    }

    /**
     * Empty when nobody has signed in yet.
     */
    public String getLastUserIdentifier() {
        return preferences.getString(LAST_USER, "");
    }

    /**
     * Empty when the user has no stored signature.
     */
    public String getUserSig(String identifier) {
        return preferences.getString(SIG_PREFIX + identifier, "");
    }

    public void saveUser(String identifier, String userSig) {
        preferences.edit().putString(LAST_USER, identifier).putString(SIG_PREFIX + identifier, userSig).apply();
    }

    void clearUserSig(String identifier) {
        preferences.edit().remove(SIG_PREFIX + identifier).apply();
    }
}
