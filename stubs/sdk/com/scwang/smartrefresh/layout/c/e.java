/*
 * Stand-in for SmartRefreshLayout 1.1's load-more listener (not the real library).
 */
package com.scwang.smartrefresh.layout.c;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

public interface e {

    void b(@NonNull j refreshLayout);
}
