/*
 * Wraps an SDK message whose first element is an image and draws it in a chat row. While the
 * message is still sending, getThumb decodes a preview from the element's local file path. Once it
 * is sent, the bubble shows the SDK thumbnail from the UUID-named cache, downloading it first when
 * absent, and a tap opens the original in ImageViewerActivity through navToImageview. The
 * isDownloading flag is shared between taps on the same message, so a tap during a running
 * download only shows a toast. save writes a separate UUID plus ".jpg" copy of the original.
 */
package com.daltaria.orangeshare.im.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.alviro.xui.activity.ImageViewerActivity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ToastUtils;

import com.example.txim.timchat.utils.FileUtil;
import com.daltaria.orangeshare.adapter.ChatAdapter;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;

import java.io.File;
import java.io.IOException;

import ledi.com.dependence.R;

public class ImageMessage extends Message {

    private static final String TAG = "ImageMessage";

    /**
     * Set when navToImageview starts fetching the original and cleared in both download callbacks;
     * while it is true, further taps only show the downloading toast.
     */
    private boolean isDownloading;

    /**
     * Wraps an existing SDK message; showMessage and save both cast element 0 to TIMImageElem.
     */
    public ImageMessage(TIMMessage message){
        this.message = message;
    }


    /**
     * Builds an outgoing message with a single image element at index 0. showMessage reads that
     * element's path while the status is Sending.
     */
    public ImageMessage(String path, boolean saveToLocal){
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();

        elem.setPath(path);
        elem.setLevel(saveToLocal ? 0 : 1);
        message.addElement(elem);

    }

    /**
     * A bounds-only pass reads the size, and the target box keeps the aspect ratio with its long
     * side at 198. The sample factor then doubles while half the image divided by it still exceeds
     * the target in both dimensions. For 4000x3000: tw=198, th=148, bh=1500, bw=2000; be goes 1,
     * 2, 4, 8, 16 and stops because 1500/16=93 is not over 148, so the bitmap decodes at about
     * 250x187. Returns null when decoding fails or when reading EXIF throws.
     */
    private Bitmap getThumb(String path){
        int THUMB_WIDTH = 198;
        int THUMB_HEIGHT = 198;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int w = options.outWidth;
        int h = options.outHeight;
        int tw, th;
        if (w > h) {
            tw = THUMB_WIDTH;
            th = tw * h / w;
        } else {
            th = THUMB_HEIGHT;
            tw = w * th / h;
        }
        int be = 1;
        if (h > th || w > tw) {
            int bh = h / 2;
            int bw = w / 2;
            while (true) {
                if (bh / be > th && bw / be > tw) {
                    be *= 2;
                } else {
                    break;
                }
            }
        }

        Bitmap thumb = null;

        try {
            // The second pass decodes real pixels at 1/be of each side.
            options.inSampleSize = be;
            options.inJustDecodeBounds = false;
            Matrix matrix = new Matrix();
            Bitmap bm = BitmapFactory.decodeFile(path, options);
            if (bm == null) {
                return null;
            }
            ExifInterface exif = new ExifInterface(path);
            // Only 90, 180 and 270 degree EXIF orientations are turned; other values leave the
            // matrix as identity.
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION ,ExifInterface.ORIENTATION_NORMAL);
            switch (ori){
                case ExifInterface.ORIENTATION_ROTATE_90:matrix.postRotate(90);break;
                case ExifInterface.ORIENTATION_ROTATE_180:matrix.postRotate(180);break;
                case ExifInterface.ORIENTATION_ROTATE_270:matrix.postRotate(270);break;
            }
            // The matrix is applied with filtering; width and height swap for 90 and 270 degree
            // rotations.
            thumb = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (IOException e) {
            Log.e(TAG, "read exif failed: " + e.getMessage());
        }

        return thumb;

    }

    /**
     * Opens the original in the viewer, first downloading it to the UUID cache path when it is not
     * there. A cached file smaller than the size the SDK reports is taken as a download still in
     * progress, so the user gets the downloading toast instead of a partial image. For example,
     * 300000 bytes on disk against 512000 reported shows the toast.
     */
    private void navToImageview(TIMImage image, Context context){
        if (FileUtil.isCacheFileExist(image.getUuid())) {
            String filePath = FileUtil.getCacheFilePath(image.getUuid());
            File file = new File(filePath);
            if (file.length() < image.getSize()) {
                Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, ImageViewerActivity.class);

                // The viewer receives a one-element array of file URIs, and its long-press menu is
                // turned off.
                intent.putExtra("dataSource", new String[]{"file:///" + FileUtil.getCacheFilePath(image.getUuid())});
                intent.putExtra("long_press_menu_enable", false);
                context.startActivity(intent);
            }
        } else {
            if (!isDownloading) {
                isDownloading = true;
                image.getImage(FileUtil.getCacheFilePath(image.getUuid()), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "getImage failed. code: " + i + " errmsg: " + s);
                        Toast.makeText(context, context.getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
                        isDownloading = false;
                    }

                    @Override
                    public void onSuccess() {
                        // Cleared before the viewer starts so that later taps are not stuck on the
                        // downloading toast.
                        isDownloading = false;

                        Intent intent = new Intent(context, ImageViewerActivity.class);

                        intent.putExtra("dataSource", new String[]{"file:///" + FileUtil.getCacheFilePath(image.getUuid())});
                        intent.putExtra("long_press_menu_enable", false);
                        context.startActivity(intent);
                    }
                });
            } else {
                Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes the cached thumbnail at full size, with no sampling or rotation, and appends it to
     * the bubble with vertical padding from the y7 dimension. If the file cannot be decoded, the
     * bitmap is null and an empty view is added.
     */
    private void showThumb(final ChatAdapter.ViewHolder viewHolder, String uuid, Context context){
        Bitmap outBitmap = BitmapFactory.decodeFile(FileUtil.getCacheFilePath(uuid));

        ImageView imageView = new ImageView(context);
        imageView.setPadding(0
                , (int)context.getResources().getDimension(R.dimen.y7)
                , 0
                , (int)context.getResources().getDimension(R.dimen.y7));
        imageView.setImageBitmap(outBitmap);

        getBubbleView(viewHolder).addView(imageView);
    }

    @Override
    public String getSummary() {
        // A revoked message reports who revoked it; otherwise a fixed image tag is the summary.
        String revokeSummary = getRevokeSummary();
        return revokeSummary != null ? revokeSummary : "[图片]";
    }

    @Override
    public void save(Context context) {
        // Only the Original entry of the image list is saved; entries of other types are skipped.
        TIMImageElem imageElem =  (TIMImageElem) message.getElement(0);
        for (final TIMImage image : imageElem.getImageList()){
            if (image.getType() != TIMImageType.Original){
                continue;
            }
            // The .jpg suffix keeps the saved copy apart from the suffix-less UUID file that the
            // viewer and thumbnails use, so viewing an image does not count as saving it.
            String formatter = ".jpg";
            final String uuid = image.getUuid();
            if (FileUtil.isCacheFileExist(uuid + formatter)) {
                ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.save_exist));
                // break ends the loop at the first existing copy without downloading anything.
                break;
            }
            image.getImage(FileUtil.getCacheFilePath(uuid + formatter), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "getImage failed. code: " + i + " errmsg: " + s);
                    ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.download_fail));
                }

                @Override
                public void onSuccess() {
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(FileUtil.getCacheFilePath(uuid + ".jpg")))));
                    ToastUtils.showToastOnUiThread(ResourceUtils.getString(R.string.save_succeed));
                }
            });
        }
    }

    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        // Clearing first removes the views and click listener left by whatever message this
        // recycled row showed before. It also calls getBubbleView, so checkRevoke must run after
        // it to hide both panels.
        clearView(viewHolder);
        if (checkRevoke(viewHolder)){
            return;
        }
        TIMImageElem imageElem = (TIMImageElem) message.getElement(0);
        switch (message.status()){
            // No SDK thumbnail exists yet, so the preview is built from the local path given to
            // the constructor.
            case Sending:
                ImageView imageView = new ImageView(context);
                imageView.setImageBitmap(getThumb(imageElem.getPath()));
                imageView.setPadding(0
                        , (int)context.getResources().getDimension(R.dimen.y7)
                        , 0
                        , (int)context.getResources().getDimension(R.dimen.y7));
                clearView(viewHolder);
                getBubbleView(viewHolder).addView(imageView);
                break;
            case SendSucc:
                // Each entry is handled by its type: Thumb draws the preview and Original wires
                // the tap; entries of any other type are ignored.
                for (final TIMImage image : imageElem.getImageList()){
                    if (image.getType() == TIMImageType.Thumb){
                        final String uuid = image.getUuid();
                        if (FileUtil.isCacheFileExist(uuid)) {
                            showThumb(viewHolder, uuid, context);
                        } else {
                            // The download goes to the same UUID path that isCacheFileExist
                            // checks, so the next render of this row takes the cached branch.
                            image.getImage(FileUtil.getCacheFilePath(uuid), new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    Log.e(TAG,"getImage failed. code: " + i + " errmsg: " + s);
                                }

                                @Override
                                public void onSuccess() {
                                    // the row may have been reused for another message meanwhile
                                    if (viewHolder.message == ImageMessage.this) showThumb(viewHolder, uuid, context);
                                }
                            });
                        }
                    }
                    if (image.getType() == TIMImageType.Original){
                        final String uuid = image.getUuid();
                        // The whole bubble becomes the tap target, and the listener keeps this
                        // Original entry for navToImageview.
                        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                navToImageview(image, context);
                            }
                        });
                    }
                }
                break;
            // Other statuses draw no image; showStatus below still sets the indicators.
            default:
        }
        showStatus(viewHolder);
    }

    /**
     * Images have nothing to play, so this hook does nothing.
     */
    @Override
    public void stopVideoMessage() {

    }
}
