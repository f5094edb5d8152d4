/*
 * RelativeLayout whose height is forced to its measured width times a ratio, read from the ratio
 * XML attribute with 4/3 as default.
 */
package com.belvotia.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvotia.core.R;

/**
 * 固定宽度高度按比例缩放的布局
 */
public class FixedRatioLayout extends RelativeLayout {

    private float ratio = 4f / 3f;

    public FixedRatioLayout(Context context) {
        this(context, null);
    }

    public FixedRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioLayout);
        this.ratio = typedArray.getFloat(R.styleable.FixedRatioLayout_ratio, 4f / 3f);
        // The TypedArray must be recycled once read, which is why the ratio is copied into the
        // field first.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always EXACTLY width times ratio, whatever the parent offers; width 300px with
        // the default gives (int) 400.00003 = 400px. If the width spec size is 0, the height is 0
        // too.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) * ratio), View.MeasureSpec.EXACTLY));
    }

}
