/*
 * Sends GET and POST requests through the shared HttpClient, adds common parameters to each, and
 * turns every response into ApiCallback calls. ApiResponseHandler checks the HTTP status first,
 * then the body's code field, and reports success only when both are 200. Error codes are also
 * passed to handleResultCode, which can send a broadcast within the app or open
 * ForceVersionActivity.
 */
package com.daltaria.orangeshare.network;

import android.app.Activity;
import android.content.Intent;

import cn.alviro.xui.activity2.ActivityTracker;
import cn.alviro.xui.http.HttpClient;
import cn.alviro.xui.util.AppInfoUtils;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.model.ModelCallback;
import com.daltaria.orangeshare.ui.version.ForceVersionActivity;
import com.belvotia.core.data.DataRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装 网络请求
 */
public final class ApiClient {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static ApiClient instance = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * 封装公有参数
     */
    private Map<String, Object> buildParams(Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        String accessToken = DataRepository.getInstance().getAccessToken();
        // The token is sent only when it is non-blank, so requests made without a token carry no
        // AccessToken key.
        if (StringUtil.isNotBlank(accessToken)) {
            result.put("AccessToken", accessToken);
        }
        result.put("version", AppInfoUtils.getVersionCode());
        result.put("role", DataRepository.getInstance().getAppType());
        result.put("osType", "ANDROID");
        // Caller entries are copied last, so a caller key such as "version" replaces the common
        // value.
        if (params != null) {
            for (String key : params.keySet()) {
                result.put(key, params.get(key));
            }
        }
        return result;
    }

    public void get(String url, ApiCallback callback) {
        get(url, null, callback);
    }

    /**
     * 封装 信息
     * Get Requests 请求
     */
    public void get(String url, Map<String, Object> params, ApiCallback callback) {
        HttpClient.getInstance()
                .get(url, buildParams(params), new ApiResponseHandler(url, callback));
    }

    public void post(String url, Map<String, Object> params, ApiCallback callback) {
        // Unlike get, the common parameters are built without the caller's map and passed to
        // HttpClient as a separate argument, while params goes through unchanged.
        HttpClient.getInstance().post(url, buildParams(null), params, new ApiResponseHandler(url, callback));
    }

    /**
     * 分装 返回的 callback
     */
    public interface ApiCallback extends ModelCallback {
        /**
         * 请求成功，返回 data 字段和完整的响应内容
         */
        void onResponseSucceed(String message, String data);
    }

    /**
     * Inner class, so each handler belongs to an ApiClient; it keeps the URL for logging and the
     * callback it reports to.
     */
    class ApiResponseHandler implements HttpClient.HttpCallback {

        String url;
        ApiCallback callback;

        ApiResponseHandler(String url, ApiCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        /**
         * Codes 1003 and 1011 become broadcasts with the actions com.receiver.login and
         * com.receiver.loginout. Code 440 starts ForceVersionActivity instead, and any other code
         * does nothing.
         */
        private void handleResultCode(int code) {

            Intent intent = new Intent();
            if (code == 1003) {
                intent.setAction("com.receiver.login");
            } else if (code == 440) {
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (activity != null) {
                    // Skips the launch when ForceVersionActivity is already the current activity,
                    // so repeated 440 results do not stack copies of it.
                    if (ActivityTracker.getInstance().getCurrentActivity().getClass().getSimpleName().equals(ForceVersionActivity.class.getSimpleName())) {
                        return;
                    }
                    activity.startActivity(new Intent(activity, ForceVersionActivity.class));
                }
            } else if (code == 1011) {
                intent.setAction("com.receiver.loginout");
            }
            // Only the broadcast codes set an action. setPackage keeps the broadcast inside the
            // current app, and with no current activity nothing is sent.
            if (intent.getAction() != null) {
                Activity current = ActivityTracker.getInstance().getCurrentActivity();
                if (current != null) {
                    intent.setPackage(current.getPackageName());
                    current.sendBroadcast(intent);
                }
            }

        }

        /**
         * 返回 具体的 码
         */
        @Override
        public void onException(int errorCode, Exception e) {
            // With a null callback the code is not passed to handleResultCode either.
            if (callback != null) {
                callback.onModelError(errorCode, e.getMessage());
                handleResultCode(errorCode);
            }
        }

        /**
         * 返回 回来的消息
         */
        @Override
        public void onResponse(int statusCode, String message, String content) {
            if (this.callback != null) {
                // A non-200 HTTP status is reported with that status and the server message, and
                // the body is never parsed.
                if (statusCode != 200) {
                    LogUtil.dumpXuie(url, statusCode, message);
                    this.callback.onModelError(statusCode, message);
                    handleResultCode(statusCode);
                    return;
                }
                int code = JsonUtils2.getJsonInt(content, "code");
                String msg = JsonUtils2.getJsonString(content, "msg");
                String data = JsonUtils2.getJsonString(content, "data");
                // Example: a body {"code":1003,"msg":"x"} gives onModelError(1003, "x") and then
                // the login broadcast. Code 200 passes the data field as the first argument and
                // the whole body as the second.
                if (code == 200) {
                    this.callback.onResponseSucceed(data, content);
                } else {
                    this.callback.onModelError(code, msg);
                    handleResultCode(code);
                }
            }
        }
    }

}
