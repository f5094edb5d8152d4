/*
 * Shows a popup share sheet and sends one page to WeChat, QQ, Qzone or the clipboard, depending on
 * which menu view is clicked. The page is described by a title, a summary, an image address and a
 * target address. The four setters must run before the user taps, because every share path reads
 * these fields at click time. onClick checks WeChat availability where needed, calls the matching
 * share method and usually dismisses the dialog. QQ and Qzone report their results through
 * QQShareListener, while the WeChat path first builds a thumbnail from the disk image cache or
 * from a background download.
 */
package com.daltaria.orangeteacher.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.BitmapUtils;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.ToastUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.daltaria.orangeshare.utils.FileUtils;
import com.daltaria.orangeshare.base.PopupDialogFragmentV4;
import com.daltaria.orangeteacher.AppLike;
import com.daltaria.orangeteacher.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ShareFragmentV4 extends PopupDialogFragmentV4 implements View.OnClickListener {

    /**
     * These fields stay null until their setters run, and a null value is put into the share
     * bundles and WeChat objects as is.
     */
    private String title;
    private String summary;
    private String imageUrl;
    private String targetUrl;

    @Override
    protected int getContentView() {
        return R.layout.fragment_social_share;
    }

    @Override
    protected void onFragmentCreate(ViewFinder vf) {
        vf.findView(R.id.menu_wechat).setOnClickListener(this);
        vf.findView(R.id.menu_wechat_forum).setOnClickListener(this);
        vf.findView(R.id.menu_qq).setOnClickListener(this);
        vf.findView(R.id.menu_qq_forum).setOnClickListener(this);
        vf.findView(R.id.menu_copy_link).setOnClickListener(this);

        vf.findView(R.id.menu_report).setOnClickListener(this);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_wechat:
                // WeChat sharing needs an installed, supported client; otherwise only a toast is
                // shown and the dialog stays open.
                if (AppLike.getInstance().isWXAppInstalledAndSupported()) {
                    // The argument becomes req.scene unchanged: 0 here, and 1 for
                    // menu_wechat_forum below.
                    shareToWeChat(0);
                    dismiss();
                } else {
                    ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.wei_xin_pay_not_support));
                }
                break;
            case R.id.menu_wechat_forum:
                if (AppLike.getInstance().isWXAppInstalledAndSupported()) {
                    shareToWeChat(1);
                    dismiss();
                } else {
                    ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.wei_xin_pay_not_support));
                }
                break;
            case R.id.menu_qq:
                LogUtil.debug("share menu_qq");
                // The QQ paths do not check for an installed client and dismiss at once; the
                // outcome arrives later through QQShareListener.
                shareToQq();
                dismiss();
                break;
            case R.id.menu_qq_forum:
                LogUtil.debug("share menu_qq_forum");
                shareToQzone();
                dismiss();
                break;
            case R.id.menu_report:
                LogUtil.debug("share menu_report");
                break;
            case R.id.menu_copy_link:
                LogUtil.debug("share menu_copy_link");
                // Only targetUrl is copied, as plain text; title and summary are left out.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", targetUrl);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast(R.string.copy_to_clipboard_succeed);
                dismiss();
                break;
        }
    }

    /**
     * Builds the QQ share Bundle from the fields, adding req_type 1 and a fixed app name. It hands
     * the Bundle to a Tencent instance created for this call, and the result comes back to a new
     * QQShareListener.
     */
    protected void shareToQq() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        // An empty imageUrl is replaced by a fixed default image that is stored back into the
        // field, so any later share from this same instance reuses it.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://images.example/logo/yeb_t_new.png";
        }
        params.putString("imageUrl", imageUrl);
        params.putString("appName", "幼儿邦老师版");
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppLike.getInstance().getApplicationInfo());
        tencent.shareToQQ(getActivity(), params, new QQShareListener());
    }

    /**
     * Uses the same Bundle as shareToQq, except that imageUrl is sent as a one-element string list
     * and the default image differs; that default is also written back into the field.
     */
    protected void shareToQzone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);

        ArrayList<String> imageUrls = new ArrayList<String>();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://images.example/logo/yeb_p_new.png";
        }
        imageUrls.add(imageUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppLike.getInstance().getApplicationInfo());
        tencent.shareToQzone(getActivity(), params, new QQShareListener());
    }

    /**
     * Turns each QQ or Qzone share outcome into a toast, and onError also logs the SDK's error
     * code and message.
     */
    class QQShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            LogUtil.debug("QQ share complete");
            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.share_success));
        }

        @Override
        public void onCancel() {
            LogUtil.debug("QQ share cancel");
            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.share_cancel));
        }

        @Override
        public void onError(UiError error) {
            LogUtil.dumpXuie("QQ share", error.errorCode, error.errorMessage);
            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.share_failed));
        }
    }

    /**
     * Builds a webpage message for targetUrl and sends it through the app's WeChat API once a
     * thumbnail is attached. With no imageUrl, it sends at once with a grayscale launcher icon.
     * With a usable disk cache entry, it scales the cached image and sends synchronously.
     * Otherwise it downloads the image on a background thread and sends from there.
     */
    private void shareToWeChat(final int target) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        // message and req are final because the background Runnable captures them; thumbData is
        // set on this same message object before sendReq runs.
        final WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = summary;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = target;

        if (TextUtils.isEmpty(imageUrl)) {
            // No network or cache work happens here: the launcher icon is decoded, converted to
            // grayscale and sent straight away.
            message.setThumbImage(BitmapUtils.toGrayscale(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher_p)));
            AppLike.getInstance().getWeChatApi().sendReq(req);
        } else {
            final ImageRequest imageRequest = ImageRequest.fromUri(imageUrl);
            // The encoded cache key is built with a null caller context and looked up only in the
            // main disk file cache.
            final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            final boolean isInCache = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
            // Prefer the image already in the disk cache; otherwise download it in the background
            if (isInCache) {
                BinaryResource binaryResource = ImagePipelineFactory.getInstance()
                        .getMainFileCache().getResource(cacheKey);
                if (binaryResource != null) {
                    File cacheFile = ((FileBinaryResource) binaryResource).getFile();
                    if (cacheFile.exists()) {
                        try {
                            // Scales the cached file into a new temporary jpg using 120.0F, reads
                            // its bytes, and deletes the temp file before sendReq.
                            String imagePath = FileUtils.createRandomTempFilePath("jpg");
                            BitmapUtils.scaleImageFile(cacheFile.getAbsolutePath(), imagePath, 120.0F);
                            byte[] bytes = FileUtils2.readBytes(imagePath);
                            new File(imagePath).delete();
                            message.thumbData = bytes;
                            AppLike.getInstance().getWeChatApi().sendReq(req);
                            // This is the only early return, and it skips the download below.
                            return;
                        } catch (Exception e) {
                            // After this failure toast, execution falls through to the background
                            // download, so the share can still go out.
                            ToastUtils.showToast(R.string.share_failed);
                        }
                    }
                }
            }
            // Reached when the image is not cached, when the cache resource or its file is
            // missing, or when scaling the cached file threw.
            ThreadUtil.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap thumbBmp;
                        // try-with-resources closes the URL stream whether or not decoding
                        // succeeds.
                        try (InputStream in = new URL(imageUrl).openStream()) {
                            thumbBmp = BitmapFactory.decodeStream(in);
                        }
                        // A null decode makes createScaledBitmap throw, and that lands in the
                        // catch below like a network error; the thumbnail is forced to 50x50
                        // whatever the source aspect ratio.
                        Bitmap thumbBmp2 = Bitmap.createScaledBitmap(thumbBmp, 50, 50, true);
                        thumbBmp.recycle();
                        message.thumbData = BitmapUtils.toPngBytes(thumbBmp2, true);
                        // Unlike the other two routes, sendReq is called here from the background
                        // thread.
                        AppLike.getInstance().getWeChatApi().sendReq(req);
                    } catch (Exception e) {
                        ToastUtils.showToast(R.string.share_failed);
                    }
                }
            });
        }
    }
}
