/*
 * Receives callbacks from the Getui intent service: it logs the service pid and the online state,
 * and stores the client id in preferences. It also turns transmitted payloads into entities on
 * PushMessageQueue. A payload is decoded to text, parsed into PushMessageData, given the raw
 * content field and converted before it is queued. A payload that fails to parse is logged and
 * attached to Bugly crash report user data instead of being queued.
 */
package com.daltaria.orangeshare.push.service;

import android.content.Context;

import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.daltaria.orangeshare.push.PushMessageQueue;
import com.belvotia.core.data.response.PushMessageData;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 个推推送服务回调
 */

public class GTPushMessageService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.dumpXuid("push service receive servicePid", pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtil.dumpXuid("clientId", clientId);
        // Saved under ge_tui_cid; each new client id overwrites the previous one.
        PrefsHelper.getInstance().putString("ge_tui_cid", clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] data = gtTransmitMessage.getPayload();
        if (data == null) {
            LogUtil.dumpXuie("getui receive message data is null");
        }
        else {
            String datas = StringUtil.bytesToString(data);
            LogUtil.debug("receive push message data:%s", datas);
            PushMessageData msgData = JsonUtils2.parseToEntity(datas, PushMessageData.class);
            if (msgData == null) {
                LogUtil.error("push message convert failed");
                // Keeps the raw payload text with crash reports so the unparsed message can be
                // examined.
                CrashReport.putUserData(context, "pushDataError", datas);
            }
            else {
                // The content field is read again from the raw text as a JSON string and stored in
                // data before conversion.
                msgData.data = JsonUtils2.getJsonString(datas, "content");
                PushMessageQueue.add(msgData.convert());
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        LogUtil.dumpXuid("push service online state", b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
