package cn.alviro.xui.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import cn.alviro.xui.image.CircleImageViewNew;

/**
 * The round avatar view under the name its callers use; CircleImageViewNew does the work.
 */
public class CircleImageView extends CircleImageViewNew {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
