/*
 * Refresh-layout interface passed to callbacks such as those in SimpleListLayout, exposing its
 * root ViewGroup and setters that return the same interface for chaining.
 */
package com.scwang.smartrefresh.layout.a;

import android.support.annotation.FloatRange;
import android.view.ViewGroup;

public interface j {


    /**
     * @return 布局的ViewGroup
     */
    ViewGroup getLayout();


    j e(@FloatRange(from = 1, to = 100) float height);

    j e(boolean disable);


    j c(boolean disable);

}
