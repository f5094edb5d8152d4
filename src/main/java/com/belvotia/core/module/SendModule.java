/*
 * Generic send contract: send starts a request, cancel stops one or all of them, getTasks lists
 * the tasks, and SendCallback reports progress, completion and failure.
 */
package com.belvotia.core.module;

import java.util.List;

/**
 * 发送模块
 */

public interface SendModule<Request, Result, Task> {
    interface SendCallback<Request, Result> {
        void onSendComplete(Result result);
        void onSendProgress(Request request);
        void onSendFailed(Request request, Result result);
    }

    void send(Request request);

    void cancel();

    List<Task> getTasks();

    void cancel(Request request);
}
