/*
 * Stand-in for SmartRefreshLayout 1.1's refresh listener (not the real library).
 */
package com.scwang.smartrefresh.layout.c;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

public interface d_2 {

    void a(@NonNull j refreshLayout);
}
