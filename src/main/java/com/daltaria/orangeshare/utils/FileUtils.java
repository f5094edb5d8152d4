package com.daltaria.orangeshare.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import cn.alviro.xui.util.FileUtils2;

import com.daltaria.orangeshare.storage.StoragePaths;

import java.io.File;
import java.util.UUID;

/**
 * Temporary files, video covers and sampled bitmaps.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * A new, unused path in the temporary folder with the given extension ("jpg" gives
     * "&lt;tempDir&gt;&lt;random&gt;.jpg"); the folder is created when missing.
     */
    public static String createRandomTempFilePath(String extension) {
        FileUtils2.makeDirs(StoragePaths.tempDir);
        return StoragePaths.tempDir + UUID.randomUUID().toString().replace("-", "") + "." + extension;
    }

    /**
     * The path of the video's cover picture (its first frame as a JPEG in the temporary folder,
     * made once per video), or null when the video gives no frame.
     */
    public static String getVideoAdress(String videoPath) {
        File video = new File(videoPath);
        String coverPath = StoragePaths.tempDir + video.getName() + "_" + Integer.toHexString(videoPath.hashCode()) + ".jpg";
        if (FileUtils2.isFileExists(coverPath)) {
            return coverPath;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
        if (frame == null) {
            return null;
        }
        boolean saved = FileUtils2.saveBitmapAsJpeg(frame, coverPath);
        frame.recycle();
        return saved ? coverPath : null;
    }

    /**
     * Decodes the picture scaled down by a power of two while it stays at least width x height.
     */
    public static Bitmap getBitmapFromFile(File file, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
