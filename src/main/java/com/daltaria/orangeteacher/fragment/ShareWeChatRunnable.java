/*
 * Wraps a call to ShareFragment.lambda$shareToWeChat$3 as a Runnable. It binds the WXMediaMessage
 * and SendMessageToWX.Req at creation, so the fragment receives those same instances whenever, and
 * on whichever thread, run executes.
 */
package com.daltaria.orangeteacher.fragment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

final class ShareWeChatRunnable implements Runnable {
    private final ShareFragment fragment;
    private final WXMediaMessage message;
    private final SendMessageToWX.Req req;

    private ShareWeChatRunnable(ShareFragment fragment, WXMediaMessage message, SendMessageToWX.Req req) {
        this.fragment = fragment;
        this.message = message;
        this.req = req;
    }

    public static Runnable create(ShareFragment fragment, WXMediaMessage message, SendMessageToWX.Req req) {
        return new ShareWeChatRunnable(fragment,message,req);
    }

    @Override
    public void run() {
        fragment.lambda$shareToWeChat$3(message,req);
    }
}
