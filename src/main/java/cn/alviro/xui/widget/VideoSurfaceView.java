/*
 * A SurfaceView for video that registers itself as its holder's callback. It tracks whether the
 * surface exists and forwards creation and destruction to an optional SurfaceListener. setSize
 * stores a fixed size and requests layout, and onMeasure then applies it in place of the parent's
 * measurement. The surface is only usable between the created and destroyed callbacks, which
 * isSurfaceReady reflects.
 */
package cn.alviro.xui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.alviro.xui.util.LogUtil;

public class VideoSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {

	/**
	 * Surface创建回调接口
	 *
	 * */
	public interface SurfaceListener {
		void onSurfaceCreated(SurfaceHolder holder);

		void onSurfaceDestroyed(SurfaceHolder holder);
	}

	/**
	 * Zero means no fixed size, so onMeasure keeps the size computed by super.
	 */
	private int width;
	private int height;
	private boolean surfaceReady = false;
	private SurfaceHolder surfaceHolder;
	private SurfaceListener surfaceListener;

	/**
	 * True between surfaceCreated and surfaceDestroyed.
	 */
	public boolean isSurfaceReady() {
		return surfaceReady;
	}

	public VideoSurfaceView(Context context) {
		this(context, null);
	}

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Holder setup runs for every constructor, so the callback is always registered and
		// surfaceReady and the listener follow the surface.
		surfaceHolder = this.getHolder();
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		// The push-buffer type is deprecated and ignored from API 11 onward.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
		// Logged in the constructor, before any surface is created.
		final Rect rect = surfaceHolder.getSurfaceFrame();
		LogUtil.dumpXuid("videosurface", rect.left, rect.right, rect.top, rect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both dimensions must be set. setSize(640, 360) forces 640x360 whatever the specs, while
		// setSize(640, 0) leaves super's result.
		if (width != 0 && height != 0) {
			setMeasuredDimension(width, height);
		}
	}

	public void setOnSurfaceViewListener(SurfaceListener l) {
		surfaceListener = l;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// Triggers a new measure pass so onMeasure picks up the size.
		this.requestLayout();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		LogUtil.dumpXuid("surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Set before the listener runs, so the listener already sees isSurfaceReady as true.
		surfaceReady = true;
		if (surfaceListener != null) {
			surfaceListener.onSurfaceCreated(holder);
		}
		LogUtil.dumpXuid("surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared before the listener runs. The surface must not be drawn into after this callback
		// returns.
		surfaceReady = false;
		if (surfaceListener != null) {
			surfaceListener.onSurfaceDestroyed(holder);
		}
		LogUtil.dumpXuid("surfaceDestroyed");
	}

}
