/*
 * Pairs an access token with an IMToken string; the constructor sets both and toString prints
 * them.
 */
package com.belvotia.core.data.entity;

public class TokenEntity {

    public String accessToken;
    public String IMToken;

    public TokenEntity(String accessToken, String IMToken) {
        this.accessToken = accessToken;
        this.IMToken = IMToken;
    }

    /**
     * The returned text includes both values in full, so logging it writes the tokens out.
     */
    @Override
    public String toString() {
        return "TokenEntity{" +
                "accessToken='" + accessToken + '\'' +
                ", IMToken='" + IMToken + '\'' +
                '}';
    }
}
