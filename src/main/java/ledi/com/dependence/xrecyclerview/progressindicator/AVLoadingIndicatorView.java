/*
 * A ProgressBar fixed in indeterminate mode, so it shows the platform's endless spinner instead of
 * a progress value; the short constructor passes null attributes.
 */
package ledi.com.dependence.xrecyclerview.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A loading indicator: the platform's turning spinner.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
