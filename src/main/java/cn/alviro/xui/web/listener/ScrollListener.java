/*
 * Receives scroll movement as the change since the previous position on each axis.
 */
package cn.alviro.xui.web.listener;

public interface ScrollListener {

    void onScroll(int x, int y);
}
