/*
 * Stand-in for SmartRefreshLayout 1.1's refresh states (not the real library).
 */
package com.scwang.smartrefresh.layout.b;

public enum b_2 {
    None, PullDownToRefresh, Refreshing, RefreshFinish
}
