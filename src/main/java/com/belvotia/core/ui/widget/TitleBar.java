/*
 * Top title bar built on BaseWidget: getLayoutId supplies the layout and sets vertical
 * orientation, initWidget looks up the back button, title text and divider line, and a back button
 * click finishes the Activity behind the bar's context.
 */
package com.belvotia.core.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belvotia.core.R;
import com.belvotia.core.ui.BaseWidget;
import com.belvotia.core.ui.alpha.IconButton;

/**
 * 页面顶部ActionBar
 */
public class TitleBar extends BaseWidget {

    private IconButton backButton;
    private TextView titleText;
    private View titleLine;

    public TitleBar(@NonNull Context context) {
        super(context);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initWidget(Context context) {
        // All three are looked up by id under this widget; only the back button gets a click
        // listener, which is this widget.
        this.backButton = findViewById(R.id.ib_titlebar_back);
        this.titleText = findViewById(R.id.tv_titlebar_title);
        this.titleLine = findViewById(R.id.title_bar_line);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
        // The cast needs the widget's context to be an Activity; a click on the back button then
        // closes that page.
        if (v.getId() == R.id.ib_titlebar_back) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public int getLayoutId() {
        // Orientation is set as a side effect of asking for the layout id, so the bar stacks its
        // children vertically.
        setOrientation(VERTICAL);
        return R.layout.widget_titlebar;
    }

}
