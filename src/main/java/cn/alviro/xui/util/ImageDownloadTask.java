/*
 * Downloads an image at its original size with Glide, saves it as a JPEG in a public Pictures
 * folder and reports the outcome through a DownloadCallback. run loads the bitmap and hands it to
 * saveBitmap. saveBitmap sets the destFile field, writes the file, calls onDownLoadSuccess with
 * the file and asks the media scanner to index it. Back in run, the finally block checks destFile
 * and reports the bitmap on success or onDownLoadFailed otherwise, so a successful run reports
 * through both success overloads, the file first.
 */
package cn.alviro.xui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloadTask implements Runnable {
    private Context context;

    private String url;// 需要下载的文件url

    private DownloadCallback callback; // 下载成功的回调
    /**
     * Set by saveBitmap and checked in run's finally block to confirm that the file was written.
     */
    private File destFile;


    public ImageDownloadTask(Context context, String url, DownloadCallback callback) {

        this.url = url;
        this.callback = callback;
        this.context = context;


    }

    /**
     * 保存bitmap到本地
     */
    public void saveBitmap(Context context, Bitmap mBitmap) {

        //将文件保存到公共的媒体文件夹
        File f=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();

        // Images go to an Images subfolder of the public Pictures directory; mkdirs also creates
        // any missing parent folders.
        File fileFolder = new File(f,"Images");
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }

        String fileName = UuidUtil.generateUuid() + ".jpg";

        destFile = new File(fileFolder, fileName);

        FileOutputStream out=null;
        try {
            out = new FileOutputStream(destFile);
            // Quality 100 is the highest JPEG quality setting.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } finally{
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The file callback fires only when the file is really on disk, so a failed write gives no
        // file notice here.
        if(callback!=null){

            File resultFile=new File(destFile.getPath());
            if(resultFile.exists()){
                callback.onDownLoadSuccess(new File(destFile.getPath()));

            }
        }

        // The media-scan broadcast makes the new image visible to gallery apps. It is sent whether
        // or not the write succeeded.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(destFile.getPath()))));


    }





    //run() 方法执行下载文件的工作
    @Override
    public void run() {

        Bitmap bitmap = null;

        try {
            // submit(...).get() blocks until Glide finishes, so run must execute on a background
            // thread. SIZE_ORIGINAL keeps the source dimensions.
            bitmap = Glide.with(context).asBitmap()
                    .load(this.url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            if ((bitmap != null)) {

                saveBitmap(context, bitmap);
            }

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            // bitmap is tested first, so when loading fails destFile is never read and
            // onDownLoadFailed is reported.
            if(bitmap!=null&&destFile.exists()){

                callback.onDownLoadSuccess(bitmap);

            }else{
                callback.onDownLoadFailed();
            }

        }


    }
}
