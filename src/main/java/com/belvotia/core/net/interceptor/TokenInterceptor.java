/*
 * Attaches the access token held by DataRepository to each request as the AccessToken header,
 * reading the token fresh on every call.
 */
package com.belvotia.core.net.interceptor;

import android.support.annotation.NonNull;

import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.data.DataRepository;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored access token unless the request already carries one.
 */

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String token = DataRepository.getInstance().getAccessToken();
        Request request = chain.request();

        // With no stored token the request goes out as is, and a non-blank AccessToken already on
        // the request wins over the stored one.
        if (StringUtil.isBlank(token) || StringUtil.isNotBlank(request.header("AccessToken"))) {
            return chain.proceed(request);
        } else {
            request = request.newBuilder()
                    .header("AccessToken", token)
                    .build();
            return chain.proceed(request);
        }
    }
}
