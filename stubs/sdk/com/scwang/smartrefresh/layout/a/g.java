/*
 * Stand-in for SmartRefreshLayout 1.1's refresh header interface (not the real library; no
 * registry serves it), under the shortened names the app's header is written against.
 */
package com.scwang.smartrefresh.layout.a;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public interface g {

    @NonNull
    View getView();

    @NonNull
    c_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** The header is pulled or let go: offset is how far it shows, percent that against its height. */
    void a(boolean dragging, float percent, int offset, int headerHeight, int extendHeight);

    /** Whether the header follows sideways drags. */
    boolean a();

    void a(float percent, int offset, int headerHeight);

    /** The header is placed in a layout. */
    void a(@NonNull i refreshKernel, int height, int extendHeight);

    /** The refresh ended; the answer is how long, in ms, the header stays before it hides. */
    int a(@NonNull j refreshLayout, boolean success);

    void a(@NonNull j refreshLayout, @NonNull b_2 oldState, @NonNull b_2 newState);

    /** The header was let go far enough to refresh. */
    void a(@NonNull j refreshLayout, int height, int maxDragHeight);

    /** The refresh starts. */
    void b(@NonNull j refreshLayout, int height, int maxDragHeight);
}
