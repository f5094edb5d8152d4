/*
 * Holds a name and three image URL strings; the constructor stores whatever it is given, including
 * null.
 */
package com.belvotia.core.data.request;

public class ModifyUserInformationBody {

    public String name;
    public String logoUrl;
    public String statusBgUrl;
    public String albumBgUrl;

    public ModifyUserInformationBody(String name, String logoUrl, String statusBgUrl, String albumBgUrl) {
        this.name = name;
        this.logoUrl = logoUrl;
        this.statusBgUrl = statusBgUrl;
        this.albumBgUrl = albumBgUrl;
    }
}
