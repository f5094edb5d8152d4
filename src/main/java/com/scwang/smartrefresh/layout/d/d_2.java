/*
 * Static helpers that decide whether a view, or the visible view under a touch point, can still
 * scroll up or down. a(View) and b(View) ask one view, using canScrollVertically from API 14 on
 * and list or scroll offsets before that. The point-based a overloads walk down through the child
 * under the point, moving the point into that child's coordinates before recursing and back
 * afterwards, so the caller's PointF ends unchanged.
 */
package com.scwang.smartrefresh.layout.d;

import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class d_2 {


    /**
     *
     * @param view 需要判断的控件
     * @return 控件内容是否还能向上滚动（未到顶部）
     */
    public static boolean a(@NonNull View view) {

        // Before API 14 there is no canScrollVertically, so a list counts as scrolled when its
        // first visible item is past index 0 or its first child's top lies above the top padding;
        // other views use scrollY.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // Direction -1 asks about scrolling toward the top.
            return view.canScrollVertically(-1);
        }

    }




    /**
     *
     * @param view 需要判断的控件
     * @param point 触点坐标，参考值
     * @return 触点下的控件是否都已滚动到顶部
     */
    public static boolean a(@NonNull View view, PointF point) {


        // A visible view that can still scroll up is not at top, whatever its children do.
        if (a(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }


        if (view instanceof ViewGroup && point != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF rightPoint = new PointF();
            // Children are tried from last to first, so where children overlap the one drawn on
            // top wins; only the first hit is followed.
            for (; childCount > 0;-- childCount) {
                View child = viewGroup.getChildAt(childCount - 1);
                if (a(viewGroup, child, point.x, point.y, rightPoint)) {
                    point.offset(rightPoint.x,rightPoint.y);
                    boolean result = a(child, point);
                    point.offset(-rightPoint.x,-rightPoint.y);
                    return result;
                }
            }
        }

        // Reached when the view is not a ViewGroup, the point is null, or no child is under it:
        // counted as at top.
        return true;
    }

    /**
     * 判断触点下的控件是否已滚动到底部
     */
    public static boolean a(@NonNull View view, PointF point, boolean selfOnly) {


        if (b(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }


        if (view instanceof ViewGroup && point != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            // If e.b(view) returns true, the children are skipped and the answer comes from the
            // same rule as the end of the method.
            if(e.b(view)) {
                return selfOnly || a(view);
            }
            int childCount = viewGroup.getChildCount();
            PointF rightPoint = new PointF();
            // Unlike the top check, children are tried from first to last.
            for (int i = 0; i < childCount; ++i) {
                View child = viewGroup.getChildAt(i);
                if (a(viewGroup, child, point.x, point.y, rightPoint)) {
                    point.offset(rightPoint.x,rightPoint.y);
                    boolean result = a(child, point, selfOnly);
                    point.offset(-rightPoint.x,-rightPoint.y);
                    return result;
                }
            }
        }

        // With selfOnly true the answer is true; otherwise it is true only when the view can still
        // scroll up, so a view that can scroll neither way counts as not at bottom.
        return selfOnly || a(view);
    }



    /**
     *
     * @param view 需要判断的控件
     * @return 控件内容是否还能向下滚动（未到底部）
     */
    public static boolean b(@NonNull View view) {

        // Fallback before API 14 looks at the last visible position and last child's bottom for
        // lists, and at a negative scrollY for other views.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                int childCount = absListView.getChildCount();
                return childCount > 0
                        && (absListView.getLastVisiblePosition() < childCount - 1
                        || absListView.getChildAt(childCount - 1).getBottom() > absListView.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            // Direction 1 asks about scrolling toward the bottom.
            return view.canScrollVertically(1);
        }

    }








    /**
     * 检查触摸点是否在子View范围内
     * @param child 子View
     * @param x 触点相对于父View的坐标
     * @param y 触点相对于父View的坐标
     * @param point 输出触点相对子View的偏移，可为null
     * @return true 在子View范围内
     */
    public static boolean a(@NonNull View viewGroup, @NonNull View child, float x, float y, PointF point) {

        // Children that are invisible or gone never match the point.
        if (child.getVisibility() == View.VISIBLE) {
            float[] point2 = new float[]{x,y};
            // Parent scroll is added and the child's left and top subtracted; x 150, scrollX 0 and
            // child left 100 give 50, inside a child 80 wide.
            final float offsetX = viewGroup.getScrollX() - child.getLeft();
            final float offsetY = viewGroup.getScrollY() - child.getTop();
            point2[0] += offsetX;
            point2[1] += offsetY;

            // Bounds are half-open, so a point exactly at the child's width or height is outside.
            boolean result = (point2[0] >= 0 && point2[1] >= 0 && point2[0] < child.getWidth() && point2[1] < child.getHeight());
            // Only the added offset is written to point, which is what callers pass to
            // PointF.offset and then undo.
            if (result && point != null) { point.set(point2[0] - x, point2[1] - y); }
            return result;
        }

        return false;
    }
}
