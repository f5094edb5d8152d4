/*
 * Provides view helpers for dp-to-pixel conversion, removing a view from its parent, checking
 * whether a scrollable view is at its top, and click throttling. Throttling stores a time on the
 * view as a tag under the id xui_container. checkAndMarkTime reads that tag and rewrites it on
 * each isThrottled call, so every call both answers and restarts the window.
 */
package cn.alviro.xui.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.alviro.xui.R;
import cn.alviro.xui.config.ConfigHelper;

/**
 * 用途：view 相关工具
 */
public final class ViewUtils {


    public static int dpToPx(float dp) {


        float density = ConfigHelper.getApplication().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }
    /*检查view 的节流时间*/

    public static boolean isThrottled(View v) {

        // Uses the default 500 ms window.
        return !checkAndMarkDefault(v);

    }

    public static boolean isThrottled(View v, long throttleInMills) {

        // Returns true when the previous call on this view was less than throttleInMills ago.
        return !checkAndMarkTime(v, throttleInMills);

    }


    public static void removeFromParent(View child) {
        if (child != null) {

            ViewParent parent = child.getParent();

            if (parent != null) {
                // A parent that is not a ViewGroup makes this cast throw ClassCastException.
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(child);
            }
        }
    }

    /**
     * Returns true (not throttled) when the view has no Long tag yet or when timeInMs has passed
     * since the stored time, and then always stores a new time. With 500 ms, calls at 1000, 1300
     * and 1900 give true, false and true: the call at 1300 moves the mark to 1300, and 1300 + 500
     * <= 1900.
     */
    private static boolean checkAndMarkTime(View v, long timeInMs) {
        Object tag = v.getTag(R.id.xui_container);

        boolean b = true;

        if (null != tag && (tag instanceof Long)) {
            long lastTime = ((Long) tag).longValue();

            b = (lastTime + timeInMs) <= System.currentTimeMillis();

        }

        // For timeInMs below 1, the stored time is set 500 ms ahead. With 0, a call at 1000 stores
        // 1500, so a call at 1200 gets false.
        v.setTag(R.id.xui_container, timeInMs < 1 ? (System.currentTimeMillis() + 500L) : (System.currentTimeMillis()));


        return b;

    }


    public static boolean isAtTop(View view) {

        boolean isTop = true;

        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            // Counts as the top while the first item is visible at all, even when it is partly
            // scrolled off.
            isTop = listView.getFirstVisiblePosition() == 0;
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // canScrollVertically(-1) is false when the list cannot scroll any further up.
            isTop = !recyclerView.canScrollVertically(-1);
        } else if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            isTop = scrollView.getScrollY() == 0;
        }

        // Views of any other type count as being at the top.
        return isTop;
    }


    private static boolean checkAndMarkDefault(View v) {

        long timeInMs = 500l;

        return checkAndMarkTime(v, timeInMs);
    }


}
