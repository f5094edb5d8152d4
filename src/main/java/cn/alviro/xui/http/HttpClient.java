/*
 * Wraps one shared OkHttpClient for asynchronous GET and form POST calls. Both get and post build
 * their URL with withQuery; post also fills a FormBody, and both then hand the request to enqueue.
 * On OkHttp's callback thread, enqueue reads the response body into a string and closes the
 * response. It then passes the status, message and text, or an IOException with code -1, through
 * ThreadUtil.runOnMainThread.
 */
package cn.alviro.xui.http;

import java.io.IOException;
import java.util.Map;

import cn.alviro.xui.thread.ThreadUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous HTTP client on OkHttp: GET with query parameters, POST with query parameters and a
 * form body. Results reach the callback on the main thread.
 */
public final class HttpClient {

    /**
     * onResponse is called for every HTTP status, including 4xx and 5xx, so callers check
     * statusCode themselves.
     */
    public interface HttpCallback {
        void onResponse(int statusCode, String message, String content);

        void onException(int errorCode, Exception e);
    }

    private static final HttpClient INSTANCE = new HttpClient();
    private final OkHttpClient client = new OkHttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void get(String url, Map<String, Object> params, HttpCallback callback) {
        enqueue(new Request.Builder().url(withQuery(url, params)).get().build(), callback);
    }

    public void post(String url, Map<String, Object> queryParams, Map<String, Object> bodyParams, HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (bodyParams != null) {
            for (Map.Entry<String, Object> entry : bodyParams.entrySet()) {
                // String.valueOf turns a null value into the text "null" rather than skipping the
                // field.
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        enqueue(new Request.Builder().url(withQuery(url, queryParams)).post(body.build()).build(), callback);
    }

    private static HttpUrl withQuery(String url, Map<String, Object> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, on the caller's thread
        // and before anything is enqueued, so the callback is not called.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private void enqueue(Request request, final HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ThreadUtil.runOnMainThread(() -> callback.onException(-1, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String message = response.message();
                final String content;
                try {
                    // The body is read fully here, off the main thread; the finally closes the
                    // response even when reading fails, and the early return then skips
                    // onResponse.
                    content = response.body() != null ? response.body().string() : null;
                } catch (final IOException e) {
                    ThreadUtil.runOnMainThread(() -> callback.onException(-1, e));
                    return;
                } finally {
                    response.close();
                }
                ThreadUtil.runOnMainThread(() -> callback.onResponse(code, message, content));
            }
        });
    }
}
