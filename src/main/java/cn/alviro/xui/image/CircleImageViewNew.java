/*
 * An ImageView that draws its image clipped to a circle (type 0) or a rounded rectangle (type 1),
 * with an optional stroked border. Every image setter turns the new drawable into a bitmap and
 * calls updateShader. updateShader builds a clamped BitmapShader and the inner and outer rects
 * from the current view size, then updateMatrix scales and centres the bitmap like center-crop.
 * onDraw paints only those shapes with the shader. The ready and pendingSetup flags hold back
 * shader building until the constructor has finished.
 */
package cn.alviro.xui.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.alviro.xui.R;

public class CircleImageViewNew extends ImageView {
    /**
     * setScaleType rejects anything else, so the shader matrix is the only scaling that applies.
     */
    private final static ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private final static Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    // View Display param
    private final RectF innerRect = new RectF(), outerRect = new RectF();
    /**
     * 0 selects a circle and 1 a rounded rectangle. Any other value makes onDraw draw nothing and
     * makes updateMatrix use scale 1.
     */
    private int type = 0;


    /**
     * Mirrors the current drawable as a bitmap. It is null when there is no drawable or when
     * conversion fails, and updateShader then returns early.
     */
    private Bitmap bitmap;

    private int bitmapHeight;
    private int bitmapWidth;

    /**
     * Radius of the image circle, equal to half the inner rect width.
     */
    private float imageRadius;
    /**
     * Radius of the border stroke's centre line, (width - borderWidth) / 2, so a stroke
     * borderWidth wide lands just inside the view. With width 100 and border 4, it is 48 and the
     * stroke covers 46 to 50.
     */
    private float borderRadius;

    /**
     * Stays false until initialize runs at the end of the constructor. Image setters reached from
     * the superclass constructor run before this class's field initializers, so they only set
     * pendingSetup.
     */
    private boolean ready;
    private boolean pendingSetup;


    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private BitmapShader shader;

    /**
     * Corner radius in pixels for type 1, default 10.
     */
    private int roundRadius = 10;
    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    /**
     * Side of the square that type 0 forces in onMeasure, and the scale target in updateMatrix.
     */
    private int viewSize;


    public CircleImageViewNew(Context context) {
        this(context, null);
    }

    public CircleImageViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CircleImageViewNew, defStyle, 0);

        type = a.getInt(R.styleable.CircleImageViewNew_type, 0);
        roundRadius = a.getDimensionPixelSize(R.styleable.CircleImageViewNew_round_Radius, 10);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageViewNew_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageViewNew_border_color, Color.BLACK);

        a.recycle();
        initialize();
    }

    /**
     * A BitmapDrawable's own bitmap is returned without copying. A ColorDrawable is drawn into a
     * 1x1 bitmap, and anything else at its intrinsic size. An intrinsic size of 0 or -1 makes
     * createBitmap throw IllegalArgumentException, which turns into a null result, as does running
     * out of memory.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                try {
                    if (drawable instanceof ColorDrawable) {
                        bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
                    } else {
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                } catch (IllegalArgumentException e) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    /**
     * Runs the updateShader call that was deferred during super construction, if any.
     */
    private void initialize() {
        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    /**
     * Before the first layout, getWidth and getHeight are 0. onSizeChanged calls this again once
     * real sizes exist.
     */
    private void updateShader() {
        if (!ready) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.shader);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);

        this.bitmapHeight = bitmap.getHeight();
        this.bitmapWidth = bitmap.getWidth();

        this.outerRect.set(0.0F, 0.0F, getWidth(), getHeight());
        this.innerRect.set(borderWidth, borderWidth, this.outerRect.width() - borderWidth,
                this.outerRect.height() - borderWidth);

        // With a 100px view and border 4: outerRect is 0..100, innerRect is 4..96, imageRadius is
        // 46 and borderRadius is 48.
        if (type == 0) {
            this.borderRadius = (this.outerRect.width() - borderWidth) / 2.0F;
            this.imageRadius = (this.innerRect.width() / 2.0F);
        } else if (type == 1) {
            // Insets the outer rect by half the border, so a stroke centred on it stays inside the
            // view. Integer division makes a 5px border inset by 2.
            this.outerRect.set(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2);
        }
        updateMatrix();
        invalidate();
    }

    /**
     * Scales by the larger of the two ratios so the bitmap covers the target, then shifts it to
     * centre the overflowing axis. For type 0 with viewSize 100, no border and a 200x100 bitmap:
     * scale is 1 and dx is (100 - 200) / 2 = -50.
     */
    private void updateMatrix() {
        float scale;
        float dx = 0.0F, dy = 0.0F;//如果不设置初始值编译不过

        float widthScale, heightScale;
        if (type == 0) {
            widthScale = (viewSize * 1.0f) / this.bitmapWidth;
            heightScale = (viewSize * 1.0f) / this.bitmapHeight;
            scale = Math.max(widthScale, heightScale);
        } else if (type == 1) {
            widthScale = (getWidth() * 1.0f) / this.bitmapWidth;
            heightScale = (getHeight() * 1.0f) / this.bitmapHeight;
            scale = Math.max(widthScale, heightScale);
        } else {
            // Equal scales send these types into the dx branch below.
            scale = widthScale = heightScale = 1.0f;
        }

        if (widthScale > heightScale) {
            dy = (this.innerRect.height() - (float) this.bitmapHeight * scale) * 0.5F;//推测无极地放大后，位移的坐标
        } else {
            dx = (this.innerRect.width() - (float) this.bitmapWidth * scale) * 0.5F;
        }

        this.shaderMatrix.set((Matrix) null);
        this.shaderMatrix.setScale(scale, scale);
        // Adding 0.5 and casting to int truncates toward zero, so -50 becomes -49. The borderWidth
        // offset starts the image inside the border.
        this.shaderMatrix.postTranslate((float) ((int) (dx + 0.5F)) + (borderWidth), (float) ((int) (dy + 0.5F)) + (borderWidth));
        this.shader.setLocalMatrix(this.shaderMatrix);
    }


    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    public int getType() {
        return type;
    }

    /**
     * ImageView's own drawing is never called, so only the shaped image and the border appear, and
     * only while a drawable is set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (this.getDrawable() != null) {
            if (type == 1) {
                canvas.drawRoundRect(this.innerRect, roundRadius, roundRadius, imagePaint);
                if (borderWidth != 0) {
                    // Adding half the border to the corner radius keeps the stroke's outer edge
                    // concentric with the image corners.
                    canvas.drawRoundRect(outerRect, roundRadius + borderWidth / 2, roundRadius + borderWidth / 2, this.borderPaint);
                }
            } else if (type == 0) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
                if (borderWidth != 0) {
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, this.borderPaint);
                }
            }
        }
    }

    /**
     * For type 0 the smaller measured side wins, so a 120x80 measurement becomes 80x80.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == 0) {
            this.viewSize = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
            this.setMeasuredDimension(this.viewSize, this.viewSize);
        }
    }

    /**
     * Every rect, radius and matrix value depends on the view size, so all of them are rebuilt
     * here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateShader();
    }

    /**
     * Only the paint colour changes and no geometry does, so an invalidate is enough.
     */
    public void setBorderColor(int borderColor) {
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            this.invalidate();
        }
    }

    /**
     * The border width moves innerRect and the matrix offset, so the full rebuild is needed.
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            this.updateShader();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A bitmap set directly is used as is, without going through drawableToBitmap.
        this.bitmap = bm;
        this.updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = this.drawableToBitmap(drawable);
        this.updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        // The resource is resolved by super first, so getDrawable already returns the new image.
        super.setImageResource(resId);
        this.bitmap = this.drawableToBitmap(this.getDrawable());
        this.updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.bitmap = this.drawableToBitmap(this.getDrawable());
        this.updateShader();
    }

    /**
     * Any other value throws, including one set through the scaleType XML attribute during
     * construction. Passing CENTER_CROP is accepted and does nothing.
     */
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[]{scaleType}));
        }
    }

    /**
     * viewSize is updated at once from the current size so that updateShader can use it before the
     * re-measure that requestLayout triggers.
     */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            if (type == 0) {
                this.viewSize = Math.min(getWidth(), getHeight());
            }
            requestLayout();
            updateShader();
        }
    }
}
