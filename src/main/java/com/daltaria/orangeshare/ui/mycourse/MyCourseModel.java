/*
 * Sends course requests to a backend whose base address comes from the api.base.url system
 * property, with a fixed host used when it is unset. Both methods wrap the caller's listener in a
 * BaseResponseCallback set to deliver on the UI thread, and report true when a response is
 * handled.
 */
package com.daltaria.orangeshare.ui.mycourse;

import cn.alviro.xui.util.StringUtils;

import com.daltaria.orangeshare.callback.CallbackListener;
import com.daltaria.orangeshare.network.ApiClient;
import com.daltaria.orangeshare.network.BaseResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class MyCourseModel implements IMyCourseModel {
    @Override
    public void onCancel(String courseId, Long schoolId, final CallbackListener<Boolean> callback) {
        // Cancelling is a GET request, with the school and course ids placed in the path rather
        // than sent in a body.
        String url = StringUtils.format(System.getProperty("api.base.url", "https://api.school.example/") + "v2_1/discover/delete/{schoolId}/{courseId}", schoolId, courseId);
        ApiClient.getInstance().get(url, new BaseResponseCallback(callback) {
            @Override
            public void onHttpResponse(String result, String message) {
                // The result and message are ignored, so reaching this point counts as success,
                // and a null listener is tolerated.
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        }.callbackOnUIThread(true));
    }

    @Override
    public void onCourseSetting(String courseId, Long schoolId, int type, final CallbackListener<Boolean> callback) {
        // Setting a course is a POST whose body map holds courseId, schoolId and type under those
        // exact keys.
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("schoolId", schoolId);
        map.put("type", type);
        ApiClient.getInstance().post(System.getProperty("api.base.url", "https://api.school.example/") + "v2_1/discover/setCourse", map, new BaseResponseCallback(callback) {
            @Override
            public void onHttpResponse(String result, String message) {

                // As with cancel, the response content is not inspected before true is reported.
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        }.callbackOnUIThread(true));
    }
}
