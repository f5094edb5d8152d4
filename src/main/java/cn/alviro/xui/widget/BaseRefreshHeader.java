/*
 * Centred horizontal layout that shows the loadingbg animation through a GifImageView and hands
 * itself to the library through getView. Its minimum height comes from b_2.a(60.0F).
 * getSpinnerStyle reports c_2.Translate, a(j, boolean) returns 500, a() returns false, and every
 * other callback, setPrimaryColors included, does nothing. As a result the view never changes its
 * content in response to drag progress, size changes or state changes; the animation simply plays.
 */
package cn.alviro.xui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.alviro.xui.R;

import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.c_2;
import com.scwang.smartrefresh.layout.d.b_2;

import pl.droidsonroids.gif.GifImageView;

public class BaseRefreshHeader extends LinearLayout implements g {

    private GifImageView gifView;

    public BaseRefreshHeader(Context context) {
        this(context, null);
    }

    public BaseRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centring applies to the single child, so the animation stays in the middle however far
        // the layout is stretched.
        setGravity(Gravity.CENTER);
        gifView = new GifImageView(context);
        gifView.setImageResource(R.drawable.loadingbg);
        // Wrap-content on both axes keeps the animation at its own image size.
        addView(gifView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setMinimumHeight(b_2.a(60.0F));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public c_2 getSpinnerStyle() {
        return c_2.Translate;
    }

    @Override
    public void a(boolean success, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(float percent, int offset, int headerHeight) {

    }

    @Override
    public void a(@NonNull i refreshKernel, int height, int extendHeight) {

    }

    @Override
    public int a(@NonNull j refreshLayout, boolean success) {
        // The same value comes back whether success is true or false.
        return 500;
    }

    @Override
    public void a(@NonNull j refreshLayout, @NonNull com.scwang.smartrefresh.layout.b.b_2 oldState, @NonNull com.scwang.smartrefresh.layout.b.b_2 newState) {

    }

    /**
     * The colours passed in are ignored, so the animation keeps its own look.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(@NonNull j refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void b(@NonNull j refreshLayout, int height, int maxDragHeight) {

    }
}
