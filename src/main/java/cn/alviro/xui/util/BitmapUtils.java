/*
 * Static helpers that decode, resample, rotate, scale, blend, watermark and compress Android
 * bitmaps, and save them to files or PNG bytes. File work runs in two decode passes: a bounds-only
 * pass fills BitmapFactory.Options sizes, a sample factor is chosen from those sizes, and a second
 * pass decodes the shrunken pixels. compressImage chains getExifRotation, getImageSize,
 * decodeSampledBitmap, rotateBitmap and compressAndSave. scaleImageFile chains the Exif read, a
 * sampled decode, scaling, rotation and saveBitmap. addWatermarkToFile decodes a file, passes it
 * through addWatermark and writes the result back over the same path through saveBitmap.
 */
package cn.alviro.xui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;

import cn.alviro.xui.R;
import cn.alviro.xui.res.ResourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * {@link android.graphics.Bitmap} 相关工具类
 */
public final class BitmapUtils {

    /**
     * 将每个像素和白色混色, 使用像素alpha作为混色权重
     * @param colorOfPixel 像素的颜色值
     * @return 混合后的颜色值
     */
    private static int blendWithWhite(int colorOfPixel) {
        // Alpha is the blend weight; e.g. A=128, R=0 gives 0*128/255 + 255 - 128 = 127, so a
        // half-transparent black pixel becomes mid grey and a fully transparent pixel becomes
        // white.
        int A =  Color.alpha(colorOfPixel);
        int R = Color.red(colorOfPixel);
        int G =  Color.green(colorOfPixel);
        int B =  Color.blue(colorOfPixel);

        // The clamps keep each channel at most 255 before Color.rgb builds an opaque colour.
        R = (R * A / 255) + 255 - A;
        R = R <= 255 ? R : 255;
        G = (G * A / 255) + 255 - A;
        G = G <= 255 ? G : 255;
        B = (B * A / 255) + 255 - A;
        B = B <= 255 ? B : 255;
        return Color.rgb(R, G, B);
    }


    /**
     * 根据目标图片尺寸和最大分辨率, 计算图片的缩放系数
     *
     * @param options                用来存储图片信息的 {@link BitmapFactory.Options}对象
     * @param minSideLength          目标尺寸
     * @param maxNumOfPixels         最大分辨率
     * @return 图片的缩放系数. 不大于8时取2的幂, 大于8时按8的倍数向上取整.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Rounds the raw factor up: 5 becomes 8 through the doubling loop 1, 2, 4, 8; 10 becomes
        // (10 + 7) / 8 * 8 = 16.
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Up to 8 the factor is rounded up to the next power of two; above 8 it is rounded up to a
        // multiple of 8.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * 根据传入的图片的最短侧尺寸 和 最大分辨率, 来计算图片的缩放系数,从而大概率的避免OOM
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels; e.g.
        // 4000x3000 with a limit of 1,000,000 gives ceil(sqrt(12)) = 4. A value of -1 means no
        // pixel limit.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // upperBound is the largest factor that keeps both sides at least minSideLength; e.g.
        // 4000x3000 with 500 gives min(8, 6) = 6. A value of -1 means no side limit and uses 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        // When the side limit would allow less shrinking than the pixel limit needs, the pixel
        // limit wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With both limits the side-based factor is returned (6 in the example above); with only
        // the pixel limit the result is lowerBound (4).
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 解析图片的Exif属性, 获取orientation属性
     * @return 0-360. 0: 默认.
     */
    public static int getExifRotation(String filePath) {
        // 读取图片文件的Exif属性, 来判断是否需要旋转.
        try {
            // An unreadable file raises IOException and falls through to a result of 0.
            ExifInterface exif = new ExifInterface(filePath);
            int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            // Only the three plain rotation tags map to degrees; normal, missing, mirrored or
            // other tags all give 0.
            switch (tag) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }

            return degree;
        } catch (IOException e) {
            // 不处理
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 旋转图片
     * @param degree 0 - 360
     * @return 旋转后的图片.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap image) {
        // 处理图片旋转的问题
        Matrix m = new Matrix();
        // Rotation runs around the origin, and createBitmap fits the output to the rotated bounds,
        // so 90 or 270 swaps width and height.
        m.postRotate(degree);
        // The final true turns on bilinear filtering for the resampled pixels.
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
    }


    /**
     * @description 将图片的每个像素按透明度和白色混色
     * @param originImage 位图
     * @return 返回转换好的位图
     */
    public static Bitmap toGrayscale(Bitmap originImage) {

        // A null input gives null, so callers can chain this without a check.
        if (originImage == null) {
            return null;
        }
        Bitmap bitmap;
        int width, height;
        width = originImage.getWidth();
        height = originImage.getHeight();

        // The buffer is row-major, so pos advances x first within each row y, which matches the
        // stride createBitmap expects.
        int[] pixels = new int[width * height];
        int pos = 0;
        for(int i = 0; i < height;i++){
            for (int ii = 0; ii <  width; ii++) {
                // getPixel runs once per pixel, so the cost grows with width * height.
                int originColor = originImage.getPixel(ii,i);

                int newColor = blendWithWhite(originColor);

                pixels[pos++]  = newColor;
            }
        }

        // The result is a new mutable-config copy; originImage is left untouched and is not
        // recycled.
        bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    /**
     * 按指定宽高缩放图片
     *
     * @param originImage the image
     * @param newWidth    目标宽度
     * @param newHegiht   目标高度
     * @return 缩放后的图片
     */
    public static Bitmap scaleBitmap(Bitmap originImage, int newWidth, int newHegiht) {
        // Each axis scales independently, so the aspect ratio is not kept; e.g. 200x100 to 50x50
        // uses factors 0.25 and 0.5.
        int width = originImage.getWidth();
        int height = originImage.getHeight();
        Matrix matrix = new Matrix();
        // The float cast avoids integer division, which would give 0 for any shrink.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHegiht) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(originImage, 0, 0, width, height, matrix, true);
    }

    /**
     * 添加水印
     * @param originalBitmap 原始图片
     * @param watermarkBitmap 水印图片
     * @param text 要添加的文字
     * @return 原始图片添加水印后的 新图片, 可能返回null
     */
    public static Bitmap addWatermark(@NonNull Bitmap originalBitmap,
                                      @NonNull Bitmap watermarkBitmap,
                                       String text) {
        // Returns null when an input is null, either side is under 100 px, or the text size
        // exceeds the height.
        Bitmap mark_bmp = originalBitmap;
        Bitmap newBitmap = null;

        if(mark_bmp == null || watermarkBitmap == null){
            return  newBitmap;
        }

        int oW = mark_bmp.getWidth();
        int oH = mark_bmp.getHeight();
        if(oW < 100 || oH < 100){
            // 原图片太小了, 不搞.
            return newBitmap;
        }
        // Text size is one 25th of the width; e.g. oW = 1000 gives textSize 40, a right margin
        // l_spanW of 20 and a bottom margin l_spanH of 10.
        int textSize = (int) MathUtils.divide(oW,25);
        int l_spanW = textSize / 2;
        int l_spanH = l_spanW/2;
        if(oH < textSize){
            LogUtil.error("picture textSize:%d t_panelW:%d t_panelH:%d", textSize, oW, oH);
            return  newBitmap;
        }
        int textLength = 0, textHeight = 0;
        // 准备画笔
        Paint paint = new Paint();
        // The text colour comes from the R.color.normal_six resource through ResourceUtils.
        paint.setColor(ResourceUtils.getColor(R.color.normal_six));
        paint.setTextSize((int)textSize);

        // The logo takes the height of a line of text, with or without text.
        Paint.FontMetrics fontMetrics=paint.getFontMetrics();
        // descent - ascent就是每一行文字的高度
        textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2);
        // Blank text leaves textLength at 0, so only the logo takes horizontal space.
        if(StringUtil.isNotBlank(text)){
            textLength = (int) paint.measureText(text);
            // 获取文字底部相对基线的位置
            int textTop = (int)Math.ceil(fontMetrics.bottom);
        }

        // The logo is squashed into a square whose side is one text line height, ignoring its own
        // aspect ratio.
        Bitmap bmpLogo = scaleBitmap(watermarkBitmap,textHeight,textHeight);

        int logoW = bmpLogo.getWidth();
        int logoH  = bmpLogo.getHeight();

        // The watermark area is the logo plus text width and the logo height, each enlarged by
        // 30%.
        int wmW = (int)Math.ceil(MathUtils.multiply(logoW + textLength, 1.3));
        int wmH = (int)Math.ceil(MathUtils.multiply(logoH, 1.3));

        // 原图比水印区域小时, 扩大画布
        if(oW < wmW || oH < wmH){
            // The canvas grows only as far as the watermark needs; the original is drawn at (0,
            // 0), so the extra area to the right and bottom stays transparent.
            oW  = Math.max(wmW,oW);
            oH = Math.max(wmH, oH);
        }
        // 用位图创建canvas, 就相当于在位图上绘画.
        Canvas canvas;

        // 准备画布
        newBitmap = Bitmap.createBitmap(oW, oH, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(newBitmap);

        // 画背景图片
        canvas.drawBitmap(mark_bmp, 0, 0, null);

        // Text is right-aligned inside the margin: its left edge sits at oW - l_spanW -
        // textLength, and its baseline is one line height plus l_spanH above the bottom.
        canvas.drawText(text, oW - l_spanW - textLength, oH - l_spanH - textHeight,paint);
        // 画水印图标
        canvas.drawBitmap(bmpLogo, oW - l_spanW - textLength - logoW-textHeight/2, oH - textHeight*2, paint);
        // 保存canvas
        canvas.save();

        canvas.restore();
        return newBitmap;
    }

    /**
     * 解析图片返回指定大小的图片
     * @param filePath 文件路径
     * @param reqWidth 宽度
     * @param reqHeight 高度
     * @return  指定大小的图片
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight){
        // 第一步, 只是获取图片本身的解码的内容.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // 记录原图片的规格.
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;

        int insimpleSize = 1;
        // Finds the largest power of two that still keeps both halved sides above the request;
        // e.g. 4000x3000 asked for 1000x750 stops at 2.
        if (outHeight > reqHeight || outWidth > reqWidth) {

            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / insimpleSize) > reqHeight
                    && (halfWidth / insimpleSize) > reqWidth) {
                // The factor doubles only while both halved sides stay above the request.
                insimpleSize *= 2;
            }
        }

        // This value is used only when both ceiling ratios below are 1 or less; otherwise it is
        // replaced.
        options.inSampleSize = insimpleSize;

        options.inJustDecodeBounds = false;


        /** 获取实际的缩放系数 */
        int heightRatio = (int) Math.ceil((float) options.outHeight / (float) reqHeight);
        int widthRatio = (int) Math.ceil((float) options.outWidth / (float) reqWidth);

        //确定缩放比, 取长边的比例
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }


        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // 真实地解码规格缩小后的图片.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // The second decode may return null if the file is missing or not an image.
        return bitmap;
    }

    /**
     * 获取视频某一个时间点上的视频帧.
     * @param videoFile 视频文件的实际位置
     * @param framePosition 视频帧的时间位置(微秒)
     */
    public static Bitmap getVideoFrame(String videoFile, long framePosition) {

        // 获取视频视频帧
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;

        try {
            // An unreadable or missing video raises an exception that is swallowed, leaving bitmap
            // null.
            media.setDataSource(videoFile);
            bitmap = media.getFrameAtTime(framePosition);
        } catch (IllegalArgumentException e) {
            // 不处理
        } catch (RuntimeException e) {
            // 不处理, 视频不存在或不可读
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                // ignore
            }
        }

        // videoFrame starts as the raw frame, so frames whose long side is 512 or less are
        // returned unscaled.
        Bitmap videoFrame = bitmap;

        if (bitmap != null) {
            // 等比例缩放

            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            int scaleSize = Math.max(w,h);
            // 长边超过512时才缩小, 不放大
            if(scaleSize > 512){
                // Both sides use one factor to keep the aspect ratio; e.g. 1920x1080 gives
                // 512/1920, so the frame becomes 512x288.
                float scaleX = 512f/scaleSize;
                int x = Math.round(w*scaleX),
                        y = Math.round(h*scaleX);
                videoFrame = Bitmap.createScaledBitmap(bitmap,x,y,true);
            }

        }
        return videoFrame;
    }

    /**
     * 通过 质量压缩 对图片进行压缩，并直接保存到磁盘
     *
     * @param saveFilePath           目的文件路径
     * @param image                  Bitmap
     * @param destMaxSizeKb 图片规格尺寸(单位是kb)
     */
    public static File compressAndSave(String saveFilePath, Bitmap image, long destMaxSizeKb) {
        // The parent directory is everything before the last '/', and it is created if it does not
        // exist; failure to create it returns null.
        File outputDir = new File(saveFilePath.substring(0, saveFilePath.lastIndexOf("/")));
        File outpuFile = null;
        if (!outputDir.exists()) {
            if (!outputDir.mkdirs()) {
                return outpuFile;
            }
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 6 per pass while the JPEG is over destMaxSizeKb; the
        // last pass runs at 34 (after 40), so the size limit is not guaranteed.
        int options = 100;
        // 保存 JPEG
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Size is measured in whole KB through integer division, so up to 1023 bytes over the
        // limit still count as within it.
        while ((baos.toByteArray().length / 1024) > destMaxSizeKb && options > 35) {
            baos.reset();
            options -= 6;
            // 这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }


        // The input bitmap is recycled here, so callers must not use it after this call.
        image.recycle();

        try {
            // An IOException while writing is only logged, and the File object for saveFilePath is
            // still returned.
            FileOutputStream fos = new FileOutputStream(saveFilePath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        outpuFile = new File(saveFilePath);
        return outpuFile;
    }

    /**
     * 获取图片宽高
     * @return [宽, 高]
     */
    public static int[] getImageSize(String filePath){
        // Only the header is read, so this is cheap even for large images; the array holds width,
        // then height.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 只加载尺寸
        opts.inSampleSize = 1;
        BitmapFactory.decodeFile(filePath,opts);
        int[] size = new int[2];
        size[0] = opts.outWidth;
        size[1] = opts.outHeight;
        return size;
    }

    /**
     * @param fileOriginPath 原始图片文件路径
     * @param filePathTarget 压缩后图片存放在本地的路径
     * @description 从本地路径获取图片，并压缩处理，然后将压缩后的图片保存
     */
    public static void compressImage(@NonNull String fileOriginPath, @NonNull String filePathTarget) {
        // The rotation is read from the source before decoding because decoding drops Exif data.
        int degree = getExifRotation(fileOriginPath);
        int w = getImageSize(fileOriginPath)[0];
        // Odd sides are rounded up to even before the ratio and budget maths.
        if(w%2 == 1){
            w++;
        }
        int h = getImageSize(fileOriginPath)[1];
        if(h%2 == 1){
            h++;
        }
        // minSide and maxSide make the rules independent of orientation; ratio is short side over
        // long side, in (0, 1].
        int minSide = w > h ? h : w;
        int maxSide = w > h ? w : h;
        // 0.5625 is 9/16, so the first branch takes shapes from square to 9:16, the second from
        // 9:16 to 1:2, and the last anything narrower.
        double ratio = (double)minSide/ (double)maxSide;
        int subSample = 1;
        double maxKb;
        if(ratio<=1 && ratio>0.5625){
            // 1:1-9:16
            // 长边 < 1664
            if(maxSide < 1664){
                // Sources under 1664 px on the long side and under 150 KB on disk are copied
                // unchanged and skip decoding entirely.
                if(new File(fileOriginPath).length() / 1024 < 150){
                    // 文件足够小, 直接复制原图
                    FileUtils2.copyFile(fileOriginPath,filePathTarget);
                    return;
                }
                // The size budget scales with area against a 1664x1664 reference at 150 KB; e.g.
                // 1200x1600 gives 150 * 1,920,000 / 2,768,896 ≈ 104 KB, with a floor of 60.
                maxKb = 150d * (long)(minSide * maxSide) / Math.pow(1664,2);
                maxKb = maxKb < 60 ? 60 : maxKb;
            }else if(1664 <= maxSide && maxSide < 4990){
                // 降采样倍数为2
                // 每一条边都要压缩
                w = minSide / 2;
                // The requested sides are halved; e.g. 3000x4000 asks for 1500x2000 with a budget
                // of 300 * 3,000,000 / 2495² ≈ 145 KB.
                h = maxSide / 2;
                maxKb = 300d * (long)(w * h) / Math.pow(2495,2);
                maxKb = maxKb < 60 ? 60 : maxKb;
            }else if(4990 <= maxSide && maxSide < 10240){
                // Long sides from 4990 up to 10240 request a quarter of each side, with a 100 KB
                // floor.
                w = minSide / 4;
                h = maxSide / 4;
                maxKb = 300d * (long)(w * h) / Math.pow(2560,2);
                maxKb = maxKb < 100 ? 100 : maxKb;
            }else {
                // Beyond 10240 the divisor is maxSide / 1280, using integer division, so the long
                // side lands near 1280.
                subSample = maxSide/1280 == 0 ? 1 : maxSide/1280;
                w = minSide / subSample;
                h = maxSide / subSample;
                maxKb = 300d * (long)(w * h) / Math.pow(2560,2);
                maxKb = maxKb < 100 ? 100 : maxKb;
            }
        }else if(ratio<=0.5625 && ratio>0.5){
            // 9:16-1:2
            // 长边 < 1280
            if(maxSide < 1280){
                // For 9:16 to 1:2 shapes the small-file copy applies below 1280 px and 200 KB.
                if(new File(fileOriginPath).length() / 1024 < 200){
                    // 文件足够小, 直接复制原图
                    FileUtils2.copyFile(fileOriginPath,filePathTarget);
                    return;
                }
            }

            // Here the divisor is 1 below a 2560 px long side; e.g. 1100x2000 keeps its size and
            // gets 400 * 2,200,000 / 1920² ≈ 239 KB.
            subSample = maxSide/1280 == 0 ? 1 : maxSide/1280;
            w = minSide / subSample;
            h = maxSide / subSample;
            maxKb = 400 * (long)(w * h) / Math.pow(1920,2);
            maxKb = maxKb < 100 ? 100 : maxKb;
        }else{
            // 1:2以上的比例
            subSample = (int)Math.ceil((double)maxSide /(1280/ratio));
            // For narrow images the allowed long side is 1280 / ratio; e.g. 1000x3000 gives 3840,
            // so subSample is ceil(3000/3840) = 1.
            w = minSide / subSample;
            h = maxSide / subSample;
            // The budget is 500 KB over a 1280 / ratio by 1280 reference; the 1000x3000 example
            // gives 1,500,000,000 / 4,915,200 ≈ 305 KB.
            maxKb = 500 * (long)(w * h) / (1280/ratio * 1280);
            maxKb = maxKb < 100 ? 100 : maxKb;
        }
        // w and h are passed as the requested width and height; the decode picks its own sample
        // factor from them.
        Bitmap clip = decodeSampledBitmap(fileOriginPath,w,h);
        Bitmap rotated = rotateBitmap(degree,clip);
        // compressAndSave recycles the rotated bitmap after writing it.
        compressAndSave(filePathTarget,rotated, (long) maxKb);
    }

    /**
     * 文件中保存位图. 尺寸和原始文件相同的只有压缩
     * @param bitmap 位图
     * @param targetImagePath 输出图片路径
     * @param targetFormat 目标格式
     * @return true:文件保存成功;
     * false:文件保存失败
     */
    public static boolean saveBitmap(Bitmap bitmap, String targetImagePath, Bitmap.CompressFormat targetFormat) {
        // Returns false only when the bitmap is null or the target path cannot be created; once
        // the stream is opened the result is true whatever compress does.
        boolean succeed = false;
        if (bitmap == null ||
                !FileUtils2.createPath(targetImagePath)) {
            return succeed;
        }

        OutputStream out = FileUtils2.openOutputStream(targetImagePath);

        // A null format falls back to JPEG.
        if(targetFormat == null){
            targetFormat = Bitmap.CompressFormat.JPEG;
        }

        // Quality is fixed at 60, so even a same-size save is lossy for JPEG.
        bitmap.compress(targetFormat, 60, out);

        FileUtils2.closeQuietly(out);
        succeed = true;
        return succeed;
    }


    /**
     * 为图片添加水印
     * @param imagePath  要添加水印的图片路径
     * @param watermarkBitmap 水印图标
     * @param text 要添加的文字, 可为null
     */
    public static boolean addWatermarkToFile(String imagePath, @NonNull Bitmap watermarkBitmap, String text) {

        // Missing file or missing watermark returns false before any decoding.
        if (!FileUtils2.isFileExists(imagePath)) {
            // 图片不存在
            return false;
        }

        if(watermarkBitmap == null){
            // 无水印
            return false;
        }

        // Blank text becomes "" so that drawText in addWatermark never gets null from this path.
        if(StringUtil.isBlank(text)){
            text = "";
        }

        boolean ok = false;

        // The source is decoded at full size, with no sampling.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        // A null decode result or an image under 100 px makes addWatermark return null, and the
        // method then returns false.
        Bitmap bitmapWatermarked = addWatermark(bitmap,  watermarkBitmap, text);

        if (bitmapWatermarked != null) {
            // The watermarked image overwrites the original file, always as JPEG.
            ok = saveBitmap(bitmapWatermarked, imagePath, Bitmap.CompressFormat.JPEG);
        }


        return ok;
    }


    /**
     * 缩放原始图片, 并存储到指定路径
     * @param imagePath  原始文件
     * @param targetImagePath   存储到的新文件
     * @param maxSize 允许保存的最大尺寸.
     * @return true:保存成功 false: 保存失败
     */
    public static boolean scaleImageFile(String imagePath, String targetImagePath, float maxSize) {

        boolean succeed = false;

        // The Exif rotation is read first, because the decoded and saved bitmap loses it.
        int degree = getExifRotation(imagePath);

        // 第一步, 只是获取图片本身的解码的内容.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 只加载图片的尺寸.
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(imagePath, options);

        // 准备进行实际的图片读取.
        options.inJustDecodeBounds = false;

        // 记录原图片的规格.
        float outWidth = options.outWidth;
        float outHeight = options.outHeight;

        float rw = 1;  // 尺寸缩放系数
        // A maxSize of 0 or less falls back to a 1024 px limit on the long side.
        float maxw = maxSize > 0 ? maxSize : 1024;
        float maxh = maxSize > 0 ? maxSize : 1024;

        // rw is the long side divided by the limit; e.g. 3000x2000 with maxSize 1000 gives rw = 3.
        if (outWidth > outHeight) {
            // 长边是w, 保持比例
            if (outWidth > maxw) {
                rw = outWidth / maxw;
            }
        } else {
            // 长边是h
            if (outHeight > maxh) {
                rw = outHeight / maxh;
            }
        }
        // 完成缩放系数的计算.
        if (rw <= 0) {
            // The int cast of rw sets the sample factor, dropping any fraction (3.5 becomes 3).
            rw = 1;
        }

        // 取长边作为缩放系数
        options.inSampleSize = (int) rw;

        // 读取图片为内存资源, 到这步之前是没有读取到内存的.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        // outDegree receives the scaled width and outMaxside the scaled height; the example gives
        // 3000/3 = 1000 and 2000/3 = 666 after truncation.
        int outDegree = (int) (outWidth / rw);
        int outMaxside = (int) (outHeight / rw);

        if (bitmap != null) {
            // createScaledBitmap brings the sampled decode to the exact target size, since
            // sampling alone only reaches whole-number factors.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, outDegree, outMaxside, true);
            if (scaledBitmap != null) {
                // Rotation is applied after scaling, so a 90 or 270 degree image is saved with its
                // sides swapped.
                Bitmap rotatededBitmap = rotateBitmap(degree,scaledBitmap);
                // 输出到指定文件目录.
                if (!FileUtils2.isFileExists(targetImagePath)) {
                    FileUtils2.createPath(targetImagePath);
                }
                // A null format makes saveBitmap write JPEG at quality 60; its return value is not
                // checked.
                BitmapUtils.saveBitmap(rotatededBitmap, targetImagePath, null);

                // Only the rotated bitmap is recycled; the decoded and scaled bitmaps are left to
                // the garbage collector.
                rotatededBitmap.recycle();


                // True means a bitmap was decoded and scaled, not that the file was written.
                succeed = true;
            }
        }

        return succeed;
    }


    /**
     * 从Bitmap 得到PNG格式的byte数据
     * @param bm  需要转换的 BitMap
     * @param needRecycle 转换后是否回收 bm
     * @return  PNG 数据
     */
    public static byte[] toPngBytes(Bitmap bm, boolean needRecycle){

        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG,100,bos);

        // Recycling after compress is possible because the encoded bytes are already held in bos.
        if(needRecycle){
            bm.recycle();
        }
        byte[] data = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

}
