/*
 * A transparent SurfaceView layered above other content, with no size override. It registers as
 * its holder's callback, tracks whether the surface exists, and forwards creation and destruction
 * to an optional SpecialSurfaceListener.
 */
package cn.alviro.xui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.alviro.xui.util.LogUtil;

public class VideoSurfaceViewSpecial extends SurfaceView implements
		SurfaceHolder.Callback {

	/**
	 * Surface创建回调接口
	 *
	 * */
	public interface SpecialSurfaceListener {
		void onSurfaceCreated(SurfaceHolder holder);

		void onSurfaceDestroyed(SurfaceHolder holder);
	}

	private boolean surfaceReady = false;
	private SurfaceHolder surfaceHolder;
	private SpecialSurfaceListener surfaceListener;

	/**
	 * True between surfaceCreated and surfaceDestroyed.
	 */
	public boolean isSurfaceReady() {
		return surfaceReady;
	}

	public VideoSurfaceViewSpecial(Context context) {
		this(context, null);
	}

	public VideoSurfaceViewSpecial(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Setup runs for every instance, whether or not attrs are given.
		// Z-order must be set before the view is attached to a window, so it is set in the
		// constructor.
		setZOrderOnTop(true);
		// Each of these calls replaces the other's setting, so this later media-overlay call
		// decides the final layer.
		setZOrderMediaOverlay(true);
		surfaceHolder = this.getHolder();
		// A transparent format lets undrawn pixels show what lies beneath.
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
	}


	/**
	 * Replaces any earlier listener; null disables forwarding.
	 */
	public void setOnSurfaceViewListener(SpecialSurfaceListener l) {
		surfaceListener = l;
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		LogUtil.dumpXuid("surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Set before notifying, so the listener sees a ready surface.
		surfaceReady = true;
		if (surfaceListener != null) {
			surfaceListener.onSurfaceCreated(holder);
		}
		LogUtil.dumpXuid("surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared before notifying, so callers stop using the surface before it goes away.
		surfaceReady = false;
		if (surfaceListener != null) {
			surfaceListener.onSurfaceDestroyed(holder);
		}
		LogUtil.dumpXuid("surfaceDestroyed");
	}

}
