/*
 * Downloads a URL over a plain URLConnection and saves it as an .mp4 in the public DCIM/Camera
 * folder. It then reports through a DownloadCallback and asks the media scanner to index the path.
 * All the work happens in run, which blocks on network I/O, so it belongs on a background thread.
 */
package cn.alviro.xui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VideoDownloadTask implements Runnable {

    private String url;// 需要下载的文件url

    private DownloadCallback callback; // 下载成功的回调

    private Context context;


    public VideoDownloadTask(Context context, String url, DownloadCallback callback) {

        this.url = url;
        this.callback = callback;
        this.context = context;


    }


    //run() 方法执行下载文件的工作
    @Override
    public void run() {

        //将文件保存到公共的媒体文件夹
        File fCameraDF=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        // The Camera folder inside DCIM is created, along with any missing parents, when it is
        // absent.
        File fileFolder = new File(fCameraDF.getAbsoluteFile() + File.separator + "Camera" + File.separator);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }

        String fileName = System.currentTimeMillis() + ".mp4";
        destFile = new File(fileFolder, fileName);

        OutputStream fos = null;
        InputStream input = null;

        try {
            URL mUrl = new URL(url);
            URLConnection connection = mUrl.openConnection();
            input = connection.getInputStream();

            // Copies in 1024-byte chunks. read returns -1 only at the end of the stream, and only
            // len bytes are written because a read may fill less than the buffer.
            byte[] bb = new byte[1024];
            int len = 0;

            fos = new FileOutputStream(destFile);
            while ((len = input.read(bb)) != -1) {
                fos.write(bb, 0, len);
            }
            fos.close();
            input.close();

        } catch (Exception e) {

            e.printStackTrace();
            // Any failure deletes the partly written file, so the existence check below reports
            // failure instead of passing on a truncated video.
            destFile.delete();

        } finally {
            // Closes the streams again for the error path; closing an already closed
            // FileOutputStream has no effect.
            FileUtils2.closeQuietly(input);
            if (fos != null) {

                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }

        // Success is judged only by whether the file exists, not by its size.
        if (callback != null && new File(destFile.getPath()).exists()) {
            callback.onDownLoadSuccess(new File(destFile.getPath()));

        } else if (callback != null) {
            callback.onDownLoadFailed();

        }

        // The scan broadcast is sent whether or not the download succeeded.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(destFile.getPath()))));


    }

    /**
     * Assigned at the start of run and checked after the copy to decide which callback to fire.
     */
    private File destFile;

}
