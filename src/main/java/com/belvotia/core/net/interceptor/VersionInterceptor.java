/*
 * Adds osType, role and version headers to each request, with role read from DataRepository on
 * every call.
 */
package com.belvotia.core.net.interceptor;

import android.support.annotation.NonNull;

import com.belvotia.core.data.DataRepository;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's platform, role and version headers to every request.
 */
public class VersionInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String appType = DataRepository.getInstance().getAppType();

        Request request = chain.request();

        // addHeader appends, so a name already present gets a second value; OkHttp's addHeader
        // also rejects a null value, so getAppType must return non-null.
        request = request.newBuilder()
                .method(request.method(), request.body())
                .addHeader("osType", "android")
                .addHeader("role", appType)
                .addHeader("version", Integer.toString(2018083020))
                .build();

        return chain.proceed(request);
    }
}
