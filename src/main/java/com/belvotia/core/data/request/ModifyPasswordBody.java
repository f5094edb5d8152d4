/*
 * Pairs the old and new password strings; neither is checked or compared here.
 */
package com.belvotia.core.data.request;

public class ModifyPasswordBody {

    public String oldPassword;
    public String newPassword;

    public ModifyPasswordBody(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
