/*
 * Pairs two access token strings, set together by the constructor and kept as public, mutable
 * fields.
 */
package com.daltaria.orangeshare.entity.token;

public class Token {

    public String ysAccessToken;
    public String lechengAccessToken; //乐橙网络直播的链接认证

    public Token(String ysAccessToken, String lechengAccessToken) {
        this.ysAccessToken = ysAccessToken;
        this.lechengAccessToken = lechengAccessToken;
    }
}
