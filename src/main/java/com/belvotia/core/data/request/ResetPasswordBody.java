/*
 * Holds a uid, a verify code and a new password, all strings stored as given.
 */
package com.belvotia.core.data.request;

public class ResetPasswordBody {

    public String uid;
    public String verifyCode;
    public String newPassword;

    public ResetPasswordBody(String uid, String verifyCode, String newPassword) {
        this.uid = uid;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
    }
}
