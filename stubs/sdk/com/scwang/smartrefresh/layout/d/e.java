/*
 * Stand-in for SmartRefreshLayout 1.1's view helper (not the real library), for the app's copy of
 * its scroll check (d_2).
 */
package com.scwang.smartrefresh.layout.d;

import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ScrollingView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class e {

    /** Whether the view scrolls its own content. */
    public static boolean b(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView
                || view instanceof ScrollingView || view instanceof NestedScrollingChild;
    }
}
