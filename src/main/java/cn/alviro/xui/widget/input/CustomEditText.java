package cn.alviro.xui.widget.input;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The clearable text field under the name the phone-number field uses.
 */
public class CustomEditText extends ClearEditText {
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
