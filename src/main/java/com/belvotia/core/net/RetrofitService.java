/*
 * Lazily builds one process-wide Retrofit instance and hands out API proxies from it. The first
 * getInstance call reads the base URL and creates an OkHttp client with a disk cache, fixed
 * timeouts, and token, version and logging interceptors. It also installs the converter chain and
 * an RxJava2 adapter whose calls subscribe on the io scheduler. Every service from createService
 * shares that client and setup.
 */
package com.belvotia.core.net;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.belvotia.core.CoreManager;
import com.belvotia.core.DebugFlags;
import com.belvotia.core.net.converter.ApiErrorConverterFactory;
import com.belvotia.core.net.converter.EmptyJsonConverterFactory;
import com.belvotia.core.net.interceptor.NetworkLogInterceptor;
import com.belvotia.core.net.interceptor.TokenInterceptor;
import com.belvotia.core.net.interceptor.VersionInterceptor;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService {

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes of HTTP cache; the three timeouts below are in seconds,
     * so 10 s each.
     */
    private static final int CACHE_SIZE = 20 * 1024 * 1024;
    private static final int CONNECT_TIMEOUT = 10;
    private static final int WRITE_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 10;
    /**
     * volatile so that the double-checked locking in getInstance never returns a partly built
     * instance. The base URL is read only once, so setting the property after the first call has
     * no effect.
     */
    private static volatile RetrofitService sInstance = null;
    private Retrofit mRetrofit;

    public static RetrofitService getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitService.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitService(true);
                }
            }
        }
        return sInstance;
    }

    /**
     * The backend's base URL: the system property "api.base.url" when it is set (tests and the start
     * point it at the local backend), else the app's server.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base.url", "https://api.app.example/");
    }

    private RetrofitService(boolean needRxAdapter) {
        final String base_url = getBaseUrl();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(base_url)
                .addConverterFactory(new ApiErrorConverterFactory(EmptyJsonConverterFactory.create(GsonConverterFactory.create())))
                .client(getOkHttpClient());
        // getInstance always passes true, so the shared instance always has the RxJava2 adapter.
        if (needRxAdapter) {
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        }
        mRetrofit = builder.build();
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // CoreManager must already hold a context before the first getInstance call, because the
        // cache directory comes from it.
        builder.cache(new Cache(CoreManager.getInstance().getContext().getCacheDir(), CACHE_SIZE))
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .addNetworkInterceptor(new TokenInterceptor())
                .addNetworkInterceptor(new VersionInterceptor());
        HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor(new NetworkLogInterceptor());
        // Bodies are logged only when DebugFlags.DEBUG is set, and the Stetho interceptor is added
        // in that case too; otherwise the level is NONE.
        mLoggingInterceptor.setLevel(DebugFlags.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(mLoggingInterceptor);
        if (DebugFlags.DEBUG) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        return builder.build();
    }

    /**
     * Each call creates a proxy over the same client, so services differ only in the interface
     * they declare.
     */
    public <T> T createService(Class<T> clazz) {
        return mRetrofit.create(clazz);
    }
}
