/*
 * Stand-in for SmartRefreshLayout 1.1's kernel handed to a header (not the real library): it names
 * the layout the header sits in.
 */
package com.scwang.smartrefresh.layout.a;

public interface i {

    j a();
}
