/*
 * Forwards pinch-zoom gestures on a video view to an EZPlayer display region, and single taps to
 * an optional click listener. Zoom and drag are always allowed; drag, end and double-click events
 * do nothing. onZoom records a remembered zoom level. onZoomChange raises scales just above 1 and
 * passes them to applyZoom.
 */
package com.daltaria.orangeshare.player;

import android.view.MotionEvent;
import android.view.View;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZPlayer;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

public class ZoomTouchListener extends CustomTouchListener  {
    private EZPlayer player = null;
    private float lastZoomState  = 0;
    private View.OnClickListener clickListener;
    private float currentScale =1.f;

    public ZoomTouchListener(EZPlayer player) {
        this.player = player;
    }

    @Override
    public boolean canZoom(float scale) {
        return true;
    }

    @Override
    public boolean canDrag(int direction) {
        return true;
    }

    @Override
    public void onZoom(float scale) {
        if (player != null) {
            this.updateZoomState(scale);
        }
    }

    @Override
    public void onDrag(int direction, float offsetX, float offsetY) {
        if (player != null) {
        }
    }

    @Override
    public void onEnd(int direction) {
    }

    @Override
    public void onDoubleClick(MotionEvent event) {
    }

    @Override
    public void onSingleClick() {
        if(clickListener != null){
            // The listener receives null instead of a view.
            clickListener.onClick(null);
        }
    }

    // Remembers the zoom level, resetting it when the zoom crosses the 1.01 threshold
    private void updateZoomState(float currZoom) {

        boolean lastIsLarge = this.lastZoomState > 1.01;

        boolean currIsLarge = currZoom > 1.01;
        // Crossing the threshold in either direction clears the stored level so the new value is
        // recorded below; for example, last 1.5 and current 1.0 give 0, then 1.0.
        if (this.lastZoomState != 0 && lastIsLarge != currIsLarge) {
            this.lastZoomState = 0;
        }

        // A zero zoom is never stored, so the level stays 0 until a non-zero scale arrives.
        if (currZoom != 0) {
            if ((this.lastZoomState == 0) || (lastIsLarge != currIsLarge)) {
                this.lastZoomState = currZoom;
            }
        }
    }

    @Override
    public void onZoomChange(float scaleZoom, CustomRect oRect, CustomRect curRect)
    {
        // Scales between 1 and 1.1 become 1.1; for example, 1.05 becomes 1.1, while exactly 1
        // passes through and turns the region off.
        if(scaleZoom>1&&scaleZoom<1.1f)
        {
            scaleZoom = 1.1f;
        }
        applyZoom(scaleZoom,oRect,curRect);
    }

    public void applyZoom(float mScale,CustomRect oRect ,CustomRect curRect) {
        // A scale of exactly 1 disables the display region; any other scale enables it with the
        // original and current rectangles.
        if (mScale == 1) {
            try {
                if (player != null) {
                    player.setDisplayRegion(false,null,null);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
        } else {
            if(currentScale == mScale) {
                try {
                    if (player != null) {
                        player.setDisplayRegion(true, oRect,curRect);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                return;
            }
                else
                {
                    try {
                        if (player != null) {
                            player.setDisplayRegion(true,oRect,curRect);
                        }
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                }
        }
        // Failures from setDisplayRegion are only printed, so the scale is still recorded.
        currentScale = mScale;
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.clickListener = listener;
    }
}
