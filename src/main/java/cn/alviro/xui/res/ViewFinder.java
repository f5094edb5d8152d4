/*
 * Caches the views found under one root by id in a SparseArray, so repeated lookups skip
 * findViewById.
 */
package cn.alviro.xui.res;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {
    private View rootView;
    private SparseArray<View> views = new SparseArray<>();


    public ViewFinder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }


    /**
     * 通过布局 rootView 获取子视图 view，使用缓存
     *
     * @param resId 视图id
     * @return 子视图 view
     */
    public <T extends View> T findView(int resId) {
        View resultView = views.get(resId);
        // Misses are not cached, so an absent id is searched every time, and a cached view stays
        // cached even after it leaves the tree.
        if (resultView == null) {
            resultView = rootView.findViewById(resId);
            if (resultView != null) {
                views.put(resId, resultView);
            }
        }
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the caller
        // assigns it.
        return resultView == null ? null : (T) resultView;
    }
}
