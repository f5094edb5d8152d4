/*
 * Stand-in for SmartRefreshLayout 1.1's header styles (not the real library): the header moves
 * down with the content.
 */
package com.scwang.smartrefresh.layout.b;

public enum c_2 {
    Translate
}
