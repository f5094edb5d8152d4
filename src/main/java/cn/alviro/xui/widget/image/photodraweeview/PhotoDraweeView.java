/*
 * Zoom works by setting the view's own scaleX and scaleY rather than transforming the image inside
 * it. Every change goes through setScale, which clamps the value. onTouchEvent feeds each event to
 * both detectors and to the base view, then consumes it so the gesture keeps arriving. setPhotoUri
 * resets the zoom before loading a new image.
 */
package cn.alviro.xui.widget.image.photodraweeview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view that zooms: pinch scales it between 1x and 3x, a double tap switches between
 * 1x and 2x, and a single tap is reported with its place as fractions of the view's size.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;

    private OnPhotoTapListener photoTapListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    // The tap is divided by the view's size: a tap at x 300 in a 600 px wide view
                    // reports 0.5.
                    photoTapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x, even 1.1x from a pinch, goes back to 1x. At 1x it jumps to
                // 2x.
                setScale(getScaleX() > 1f ? 1f : 2f);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scale factors multiply: at 2x a pinch factor of 1.2 gives 2.4, while 1.6 would
                // give 3.2, clamped to 3.
                setScale(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
    }

    private void setScale(float scale) {
        // Clamps to the range 1 to MAX_SCALE, so 0.5 becomes 1 and 4 becomes 3.
        scale = Math.max(1f, Math.min(scale, MAX_SCALE));
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setPhotoUri(Uri uri) {
        setScale(1f);
        setImageURI(uri);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        // Returning true even when no detector acted keeps the gesture's later events coming here.
        return true;
    }
}
