/*
 * Keeps one shared record of the signed-in user's identifier and signature. Every caller of
 * getInstance gets the same object, so a value set in one place is seen everywhere.
 */
package com.example.txim.timchat.model;

/**
 * The signed-in IM user.
 */
public class UserInfo {

    private static final UserInfo instance = new UserInfo();

    private String id;
    private String userSig;

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
