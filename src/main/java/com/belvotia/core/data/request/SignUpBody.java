/*
 * Holds a uid, a password and a verify code, all strings taken in that order.
 */
package com.belvotia.core.data.request;

public class SignUpBody {
    public String uid;
    public String password;
    public String verifyCode;

    public SignUpBody(String uid, String password, String verifyCode) {
        this.uid = uid;
        this.password = password;
        this.verifyCode = verifyCode;
    }
}
