/*
 * A Fresco drawee view that loads an image from a URL string and listens to its own controller. If
 * the URL is blank it falls back to a placeholder URI read from XML. When the final image arrives,
 * its ImageInfo goes to resizeToImage, which rewrites the layout params to fit within
 * rectangleLength. Intermediate progressive images are passed to an empty hook, so only the final
 * image changes the size. Two helpers snapshot the current rendering through the drawing cache:
 * one returns it as a drawable, the other installs it as the hierarchy placeholder.
 */
package cn.alviro.xui.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.alviro.xui.R;
import cn.alviro.xui.util.StringUtil;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

/**
 * 名称：异步加载图片控件
 *
 */
public class AsyncImageView extends SimpleDraweeView implements ControllerListener {
    /**
     * Maximum side in pixels, read from XML with a default of 0. At 0 or below, resizeToImage
     * leaves the layout untouched.
     */
    private int rectangleLength;
    /**
     * When true, the view becomes a rectangleLength square whatever the image shape. When false,
     * the image's aspect ratio is kept where the branches allow.
     */
    private boolean resizeToRectangle;
    /**
     * Stays null when the attribute is absent or when the view is built with the single-argument
     * constructor.
     */
    private String placeholderImage;

    public AsyncImageView(Context context) {
        super(context);
        this.initAttributes(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initAttributes(context, attributeSet);
    }

    /**
     * A null attributeSet (code-only construction) leaves all three fields at 0, false and null.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.XUIAsyncImageView);
            this.rectangleLength = typedArray.getDimensionPixelSize(R.styleable.XUIAsyncImageView_rectangleLength, 0);
            this.resizeToRectangle = typedArray.getBoolean(R.styleable.XUIAsyncImageView_resizeToRectangle, false);
            this.placeholderImage = typedArray.getString(R.styleable.XUIAsyncImageView_placeholderImage);
        }
    }

    /**
     * The cached bitmap is copied before the drawing cache is disabled, because disabling it
     * discards the cache. The copy becomes the placeholder, so the next load shows the previous
     * picture until the new one is decoded.
     */
    public void setDrawingCacheAsPlaceholder() {
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        Bitmap bitmap = this.getDrawingCache();
        if (bitmap != null) {
            Bitmap bs = Bitmap.createBitmap(bitmap);
            if (bs != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bs);
                if (bitmapDrawable != null) {
                    ((com.facebook.drawee.generic.GenericDraweeHierarchy) this.getHierarchy()).setPlaceholderImage(bitmapDrawable);
                }
            }
        }
        this.setDrawingCacheEnabled(false);
    }

    @Override
    public void onRelease(String s) {

    }

    public void onImageInfoSet(String id, ImageInfo imageInfo) {
    }

    /**
     * Worked example with rectangleLength 200 and resizeToRectangle false: 400x300 gives radius 2
     * and a 200x150 view. 300x600 gives radius 3 and 100x200. 100x50 is smaller than the limit, so
     * radius stays 1 and the view is 100x50.
     */
    public void resizeToImage(String id, ImageInfo imageInfo, Animatable anim) {
        if (imageInfo != null) {
            QualityInfo qualityInfo = imageInfo.getQualityInfo();
            com.facebook.common.logging.FLog.d("Final image received! Size %d x %d", "Quality level %d, good enough: %s, full quality: %s", imageInfo.getWidth(), imageInfo.getHeight(), qualityInfo.getQuality(), qualityInfo.isOfGoodEnoughQuality(), qualityInfo.isOfFullQuality());
            if (this.rectangleLength > 0) {
                ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                int width, height;
                if (this.resizeToRectangle) {
                    width = this.rectangleLength;
                    height = this.rectangleLength;
                } else {
                    int bitmapWidth = imageInfo.getWidth();
                    int bitmapHeight = imageInfo.getHeight();
                    System.out.println("w:" + bitmapWidth + " h:" + bitmapHeight);
                    float viewWidth = bitmapWidth, viewHeight = bitmapHeight;
                    if (bitmapHeight > this.rectangleLength) {
                        viewHeight = this.rectangleLength;
                    }
                    if (bitmapWidth > this.rectangleLength) {
                        viewWidth = this.rectangleLength;
                    }

                    // Divisor that scales the image down along its longer side. It stays 1 for
                    // images that already fit, and for square images, which match neither branch.
                    float radius = 1;
                    if (bitmapWidth > bitmapHeight && bitmapWidth > viewWidth) {
                        radius = bitmapWidth / viewWidth;
                    } else if (bitmapWidth < bitmapHeight && bitmapHeight > viewHeight) {
                        radius = bitmapHeight / viewHeight;
                    }

                    if (radius <= 0) {
                        radius = 1;
                    }

                    width = (int) (bitmapWidth / radius);
                    height = (int) (bitmapHeight / radius);
                    // Reached mainly by square images, where radius stays 1: a 400x400 image
                    // becomes 200x200 here.
                    if (width > this.rectangleLength) {
                        width = this.rectangleLength;
                        height = this.rectangleLength;
                    }
                }

                layoutParams.width = width;
                layoutParams.height = height;
                // Assigning the params back is what makes the parent re-measure and lay out the
                // view at the new size.
                this.setLayoutParams(layoutParams);
            }
        }

    }

    @Override
    public void onSubmit(String s, Object o) {

    }

    @Override
    public void onFinalImageSet(String id, Object o, Animatable animatable) {
        // A null object passes the cast and is ignored by resizeToImage. Any type other than ImageInfo
        // throws ClassCastException.
        resizeToImage(id, (ImageInfo) o, animatable);
    }

    @Override
    public void onIntermediateImageFailed(String s, Throwable throwable) {

    }

    /**
     * Progressive scans arrive here; onImageInfoSet is empty, so intermediate images never resize
     * the view.
     */
    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        onImageInfoSet(id, (ImageInfo) imageInfo);
    }

    @Override
    public void onFailure(String s, Throwable throwable) {

    }

    /**
     * Returns a copy of what the view currently shows, or null when no drawing cache bitmap could
     * be built.
     */
    public Drawable getCurrentCacheBitmap() {
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();
        Bitmap bitmap = this.getDrawingCache();
        BitmapDrawable bitmapDrawable = null;
        if (bitmap != null) {
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap);
            if (bitmap1 != null) {
                bitmapDrawable = new BitmapDrawable(bitmap1);
            }
        }
        this.setDrawingCacheEnabled(false);
        return bitmapDrawable;
    }

    /**
     * If both the argument and placeholderImage are blank, nothing happens and the current
     * controller keeps its image. Fresco must already be initialized, for example through
     * FrescoHelper.initFresco, before newDraweeControllerBuilder can be used.
     */
    public void setAsyncLoadingUrl(String url) {
        if (StringUtil.isBlank(url)) {
            url = this.placeholderImage;
        }

        if (!StringUtil.isBlank(url)) {
            com.facebook.imagepipeline.request.ImageRequest r = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).setLocalThumbnailPreviewsEnabled(true).build();
            // Passing the old controller lets Fresco reuse it. Registering this view as the
            // listener is what routes the final image into resizeToImage.
            this.setController(((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(r)).setControllerListener(this)).setOldController(this.getController())).setAutoPlayAnimations(true)).build());
        }
    }
}
