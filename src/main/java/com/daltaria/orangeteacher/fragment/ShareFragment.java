/*
 * Popup sheet that shares a link to a WeChat chat or Moments, to QQ friends or QQ Zone, or copies
 * it to the clipboard. The caller sets title, summary, target URL and optional image URL through
 * the setters before showing it. onFragmentCreate wires every menu entry to onClick, which
 * dispatches to the share methods and dismisses the popup once a share is started. WeChat needs a
 * thumbnail, taken from the app icon, from Fresco's disk cache, or from a background download,
 * before the request is sent. QQ outcomes are reported through QqShareListener toasts.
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

import com.daltaria.orangeshare.base.PopupDialogFragment;
import com.daltaria.orangeshare.utils.FileUtils;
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

/**
 * 社交分享, 微信和QQ
 */

public class ShareFragment extends PopupDialogFragment implements View.OnClickListener {

    /**
     * Share content filled through the setters; imageUrl may be overwritten with a default logo
     * URL by the QQ share methods, and that value then sticks for later shares from this popup.
     */
    private String title;
    private String summary;
    private String targetUrl;
    String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_social_share;
    }

    @Override
    protected void onFragmentCreate(ViewFinder rootViewFinder) {
        // Each entry, including cancel, routes to onClick on this fragment.
        rootViewFinder.findView(R.id.menu_wechat).setOnClickListener(this); //微信
        rootViewFinder.findView(R.id.menu_wechat_forum).setOnClickListener(this);//朋友圈
        rootViewFinder.findView(R.id.menu_qq).setOnClickListener(this);
        rootViewFinder.findView(R.id.menu_qq_forum).setOnClickListener(this);
        rootViewFinder.findView(R.id.menu_copy_link).setOnClickListener(this);
        rootViewFinder.findView(R.id.menu_report).setOnClickListener(this);
        rootViewFinder.findView(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //微信
            case R.id.menu_wechat:
                // WeChat entries first check the installed client; when it is missing or
                // unsupported a toast appears and the popup stays open.
                if(AppLike.getInstance().isWXAppInstalledAndSupported()){
                    shareToWeChat(0);
                    dismiss();
                }else {
                    ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.wei_xin_pay_not_support));
                }
                break;
            case R.id.menu_qq:
                LogUtil.dumpXuid("share menu_qq");
                // QQ entries start the share and dismiss at once without a client check; the
                // outcome arrives later through QqShareListener.
                shareToQq();
                dismiss();
                break;
            //朋友圈
            case R.id.menu_wechat_forum:
                if(AppLike.getInstance().isWXAppInstalledAndSupported()){
                    shareToWeChat(1);
                    dismiss();
                }else {
                    ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.wei_xin_pay_not_support));
                }
                break;
            case R.id.menu_qq_forum:
                LogUtil.dumpXuid("share menu_qq_forum");
                shareToQzone();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.menu_copy_link:
                LogUtil.dumpXuid("share menu_copy_link");
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Only targetUrl is copied, under a fixed label.
                ClipData clip = ClipData.newPlainText("Label", targetUrl);
                clipboardManager.setPrimaryClip(clip);
                ToastUtils.showToast(R.string.copy_to_clipboard_succeed);
                dismiss();
                break;
            case R.id.menu_report:
                // The report entry only logs and leaves the popup open.
                LogUtil.dumpXuid("share menu_report");
                break;
        }
    }

    /**
     * @param scene 发送到聊天界面是0  发送到朋友圈是1
     */
    private void shareToWeChat(int scene) {

        // Builds a webpage message from targetUrl, title and summary; the two callers pass scene 0
        // for a chat and 1 for Moments.
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = targetUrl;
        WXMediaMessage wxMsg = new WXMediaMessage(webpage);
        wxMsg.title = title;
        wxMsg.description = summary;

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMsg;
        req.scene = scene;

        // With no image URL the launcher icon, turned grayscale, becomes the thumbnail and the
        // request is sent immediately on the calling thread.
        if (TextUtils.isEmpty(imageUrl)) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            Bitmap thumbBmp = BitmapUtils.toGrayscale(thumb);
            wxMsg.setThumbImage(thumbBmp);
            AppLike.getInstance().getWeChatApi().sendReq(req);
        } else {
            // 优先使用Fresco磁盘缓存中的图片作为缩略图
            com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(imageUrl);
            // Looks up the encoded-image cache key Fresco uses for this URL, so an already
            // downloaded file can be reused without a network request.
            com.facebook.cache.common.CacheKey cacheKey = com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            if (com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                com.facebook.binaryresource.BinaryResource resource = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                if (null != resource) {
                    // The cached resource is cast to a file-backed one to reach its file on disk.
                    com.facebook.binaryresource.FileBinaryResource binaryResource = (com.facebook.binaryresource.FileBinaryResource) resource;
                    File tempImage = binaryResource.getFile();
                    if (tempImage.exists()) {
                        String randomTempFilePath = null;
                        try {
                            randomTempFilePath = FileUtils.createRandomTempFilePath("jpg");
                            // The cached file is scaled into a temporary JPEG whose bytes become
                            // the thumbnail data.
                            BitmapUtils.scaleImageFile(tempImage.getAbsolutePath(), randomTempFilePath, 120.0F);
                            wxMsg.thumbData = FileUtils2.readBytes(randomTempFilePath);
                        } catch (OutOfMemoryError | Exception e) {

                        } finally {
                            // The finally block deletes the temporary file, sends the request
                            // whether or not scaling succeeded, then without thumbData, and
                            // returns so the download path below is skipped for a cached image.
                            if (randomTempFilePath != null) {
                                new File(randomTempFilePath).delete();
                            }
                            AppLike.getInstance().getWeChatApi().sendReq(req);
                            return;
                        }
                    }
                }
            }

            // 缓存中没有则在后台下载图片生成缩略图
            ThreadUtil.runInBackground(() -> {
                // Reached when no cached file exists: the image is downloaded and decoded off the
                // main thread, scaled to 50 by 50 pixels, and its PNG bytes set as the thumbnail.
                try {
                    Bitmap bitmap;
                    try (InputStream in = new URL(imageUrl).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
                    // The full-size bitmap is recycled once the scaled copy exists, freeing its
                    // pixels before the PNG encoding.
                    bitmap.recycle();
                    wxMsg.thumbData = BitmapUtils.toPngBytes(scaledBitmap, true);
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.share_failed);
                    e.printStackTrace();
                } finally {
                    // The request is sent from the background thread even when the download fails,
                    // then without a thumbnail.
                    AppLike.getInstance().getWeChatApi().sendReq(req);
                }
            });
        }


    }

    /**
     * 分享到QQ好友
     */
    protected void shareToQq() {
        // Link fields for shareToQQ; an empty image URL is replaced by a default logo URL before
        // it is added.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://static.example/logo/app_t_new.png";
        }
        params.putString("imageUrl", imageUrl);
        params.putString("appName", "Example App");
        // A new Tencent instance is created for each share, and a fresh QqShareListener receives
        // its result.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppLike.getInstance().getApplicationInfo());
        mTencent.shareToQQ(getActivity(), params, new QqShareListener());
    }


    /**
     * 分享到QQ空间
     */
    protected void shareToQzone() {
        // Same fields as shareToQq, except the image goes in as a one-element list and the default
        // logo URL differs.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imgUrlArrayList = new ArrayList<>();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://static.example/logo/app_p_new.png";
        }
        imgUrlArrayList.add(imageUrl);
        params.putStringArrayList("imageUrl", imgUrlArrayList);
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppLike.getInstance().getApplicationInfo());
        mTencent.shareToQzone(getActivity(), params, new QqShareListener());
    }

    //qq回调
    class QqShareListener implements IUiListener {
        @Override
        public void onCancel() {
            // Each callback logs the outcome and shows a matching toast; on error the code and
            // message from UiError are logged as well.
            LogUtil.dumpXuid("QQ share cancel");
            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.share_cancel));
        }

        @Override
        public void onComplete(Object response) {
            LogUtil.dumpXuid("QQ share complete");
            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.share_success));
        }

        @Override
        public void onError(UiError e) {
            LogUtil.dumpXuie(new Object[]{"QQ share", e.errorCode, e.errorMessage});
            ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.share_failed));
        }
    }
}
