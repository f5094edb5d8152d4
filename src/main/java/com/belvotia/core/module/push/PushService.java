/*
 * Receives callbacks from the push SDK's intent service and turns each transmitted payload into a
 * PushMessage for PushQueue. Only the client-id and message-data callbacks do more than log. The
 * first stores the client id in preferences. The second converts the payload bytes to a string,
 * reads its id and userPid fields, and enqueues the message.
 */
package com.belvotia.core.module.push;

import android.content.Context;

import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.data.db.PushMessage;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tencent.bugly.crashreport.CrashReport;

public class PushService extends GTIntentService {
    /**
     * 个推ClientId
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtil.debug("push service clientId %s", clientId);
        // Overwrites any client id stored earlier under the same key.
        PrefsHelper.getInstance().putString("ge_tui_cid", clientId);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtil.debug("push service receive command result %s", JsonUtils2.toJson(gtCmdMessage));
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        // A missing payload is logged and recorded as crash-report user data, and nothing is
        // queued.
        if (payload == null) {
            LogUtil.error("push service receive message data is null");
            CrashReport.putUserData(context, "pushService", "push message receive data is null");
            return;
        }

        LogUtil.debug("push message %s", StringUtil.bytesToString(payload));

        // The payload is the server's push JSON: its id keys the message, userPid names the target.
        PushMessage message = new PushMessage();
        message.data = StringUtil.bytesToString(payload);
        message.messageId = JsonUtils2.getJsonString(message.data, "id");
        message.targetUserId = JsonUtils2.getJsonString(message.data, "userPid");
        // enqueue only buffers the message; the duplicate check, saving and handling happen later
        // on PushQueue's worker thread.
        PushQueue.getInstance().enqueue(message);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        LogUtil.debug("push service online state " + b);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.debug("push service receive servicePid %d", pid);
    }
}
