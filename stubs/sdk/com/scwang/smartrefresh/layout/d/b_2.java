/*
 * Stand-in for SmartRefreshLayout 1.1's density helper (not the real library).
 */
package com.scwang.smartrefresh.layout.d;

import android.content.res.Resources;

public class b_2 {

    /** dp to pixels. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
