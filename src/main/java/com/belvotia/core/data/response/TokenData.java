package com.belvotia.core.data.response;

/**
 * Holds the token lifetime, the access token and the chat token from a token response. toString
 * renders all three fields.
 */
public class TokenData {
    public long expiresIn;      //token 有效期
    public String accessToken;  //访问 token
    public String imToken;      //聊天token

    @Override
    public String toString() {
        return "TokenData{" +
                "expiresIn=" + expiresIn +
                ", accessToken='" + accessToken + '\'' +
                ", imToken='" + imToken + '\'' +
                '}';
    }
}
