/*
 * Pops up a share sheet for one image, whose URL must be set through setImageUrl before a share
 * option is tapped. A WeChat or QQ tap first copies the image out of Fresco's main disk cache into
 * a file named by the MD5 of the URL. The WeChat path then decodes that file into an image
 * message, while the QQ path passes the file's path to the QQ SDK; either way the sheet is then
 * closed. Nothing is downloaded here, so an image Fresco never cached cannot be shared.
 */
package com.daltaria.orangeteacher.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.util.BitmapUtils;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.Md5Util;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.base.PopupDialogFragmentV4;
import com.daltaria.orangeteacher.AppLike;
import com.daltaria.orangeteacher.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

public class AlbumShareFragment extends PopupDialogFragmentV4 implements View.OnClickListener {
    private String imageUrl;

    /**
     * Returns the copied file's absolute path, or an empty string when the URL has no cache entry
     * or the copy fails.
     */
    private String copyImageToLocal(String uri) {
        //从 FrescoCacheFile中找
        com.facebook.binaryresource.BinaryResource resource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(new com.facebook.cache.common.SimpleCacheKey(uri));
        if (resource == null) {
            return "";
        }
        // The cast requires the main cache to hold its entries as files.
        File cachedImage = ((com.facebook.binaryresource.FileBinaryResource) resource).getFile();
        // The same URL always maps to the same file name, so sharing an image again reuses the
        // path, and the delete below removes the older copy first.
        String temp = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Images" + File.separator + Md5Util
                .stringMd5(uri) +  ".jpg";
        //根据URL md5 检查临时保存路径
        File tempFile = new File(temp);
        //临时文件存在删除
        if (tempFile.exists()) {
            tempFile.delete();
        }
        boolean isCopied = FileUtils2.copyFile(cachedImage.getPath(), temp);

        LogUtil.dumpXuid("copy file", isCopied, "length:", FileUtils2.getFileLength(temp),
                "destPath:", temp);

        if (!isCopied) {
            temp = "";
        }
        return temp;
    }


    private void shareToWeChat(int scene) {
        // Decoding an empty path yields null, so a missing or failed copy stops the share here
        // without sending anything.
        Bitmap bmp = BitmapFactory.decodeFile(copyImageToLocal(imageUrl));
        // 图片复制或解码失败时不分享
        if (bmp == null) {
            return;
        }
        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The 80 by 80 thumbnail is scaled from bmp, so it has to be made before bmp is recycled.
        // It does not keep the image's aspect ratio.
        Bitmap thump = Bitmap.createScaledBitmap(bmp, 80, 80, true);
        bmp.recycle();
        msg.thumbData = BitmapUtils.toPngBytes(thump, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with "image" followed by the current milliseconds, so requests made at
        // different moments carry different tags.
        req.transaction = buildTransaction("image");
        req.message = msg;
        // The caller picks the scene: WXSceneSession for the chat option, WXSceneTimeline for the
        // forum option.
        req.scene = scene;
        AppLike.getInstance().getWeChatApi().sendReq(req);
    }

    /**
     * Reports the QQ share result only as a toast and changes nothing else in the fragment.
     */
    class QQShareListener implements IUiListener {

        @Override
        public void onCancel() {
            LogUtil.dumpXuid("QQ share cancel");
            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R
                                                                            .string.share_cancel));
        }

        @Override
        public void onComplete(Object obj) {
            LogUtil.dumpXuid("QQ share complete");
            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R
                                                                            .string.share_success));
        }

        @Override
        public void onError(UiError error) {
            LogUtil.dumpXuie("QQ share", error.errorCode, error.errorMessage);
            ToastUtils.showToastOnUiThread
                    (ResourceUtils.getString(R.string.share_failed));
        }
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type +
                System.currentTimeMillis();
    }

    /**
     * Unlike the WeChat path, this passes the copied path on even when it is empty. menu_qq calls
     * it with cflag 2 and menu_qq_forum with cflag 1. A new Tencent instance is created on every
     * share.
     */
    protected void shareToQq(int cflag) {
        //分享类型
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", copyImageToLocal(imageUrl));
        params.putInt("req_type", 5);//必填
        params.putInt("cflag", cflag);
        params.putString("appName", "示例应用");
        Tencent info = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        info.shareToQQ(getActivity(), params, new QQShareListener());
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_album_share;
    }

    @Override
    public void onClick(View v) {
        // Taps for which ViewUtils.isThrottled returns true are dropped entirely.
        if (!ViewUtils.isThrottled(v)) {
            switch (v.getId()) {
                case R.id.menu_wechat:
                    // The WeChat options share only when WeChat is installed and supported.
                    // Otherwise a toast is shown, and the sheet closes in both cases.
                    if (AppLike.getInstance().isWXAppInstalledAndSupported()) {
                        shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                        dismiss();
                    } else {
                        ToastUtils.showToastOnUiThread(ResourceUtils.getString(R
                                                                                        .string
                                                                                        .wei_xin_pay_not_support));
                    }
                    dismiss();
                    break;
                case R.id.menu_wechat_forum:
                    if (AppLike.getInstance().isWXAppInstalledAndSupported()) {
                        shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                        dismiss();
                    } else {
                        ToastUtils.showToastOnUiThread(ResourceUtils.getString(R
                                                                                        .string
                                                                                        .wei_xin_pay_not_support));
                    }
                    dismiss();
                    break;
                case R.id.menu_qq:
                    shareToQq(2);
                    dismiss();
                    break;
                case R.id.menu_qq_forum:
                    shareToQq(1);
                    dismiss();
                    break;
                case R.id.txt_cancel:
                    dismiss();
                    break;
            }
        }
    }

    @Override
    protected void onFragmentCreate(ViewFinder viewFinder) {
        // Each of these five ids has a matching case in onClick. A new option needs both a
        // listener here and a case there.
        viewFinder.findView(R.id.menu_wechat).setOnClickListener(this);
        viewFinder.findView(R.id.menu_wechat_forum).setOnClickListener(this);
        viewFinder.findView(R.id.menu_qq).setOnClickListener(this);
        viewFinder.findView(R.id.menu_qq_forum).setOnClickListener(this);
        viewFinder.findView(R.id.txt_cancel).setOnClickListener(this);
    }


}
