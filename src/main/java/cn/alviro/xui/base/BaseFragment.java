/*
 * Base fragment that builds its root view once, reuses it, and filters fast repeat clicks.
 * onCreateView takes the layout from getLayout, binds ButterKnife to it, then calls initData and
 * initViews; later calls return the cached view without running them again. onDestroy unbinds and
 * drops the cached view, so the next creation starts fresh. The host is kept as a FragmentActivity
 * between onAttach and onDetach.
 */
package cn.alviro.xui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alviro.xui.config.ConfigHelper;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private long lastClickTime = 0;
    private View lastClickedView = null;
    protected FragmentActivity activity;
    private Unbinder unbinder;
    private View rootView;

    public abstract Object getLayout();

    public abstract void initViews();

    public abstract void initData(Bundle savedInstanceState, View rootView);

    /**
     * The time moves whenever a click passes, so a repeat is measured from the last handled
     * click.
     */
    private boolean shouldHandleClick(View v) {
        // With a 500 ms interval: A at 0 passes, A at 400 is dropped without moving the time, and
        // A at 600 passes because 600 ms have passed since 0. A click on another view in between
        // lets the next A through.
        if (lastClickedView != null && lastClickedView == v) {
            if (System.currentTimeMillis() - lastClickTime > ConfigHelper.getClickIntervalTime()) {
                lastClickTime = System.currentTimeMillis();
                return true;
            } else {
                return false;
            }
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host context is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    public abstract void onEffectiveClick(final View view);

    @Override
    public void onClick(View v) {
        if (shouldHandleClick(v)) {
            onEffectiveClick(v);
        }

        // Changes on every click, while the time changes only when a click passes.
        lastClickedView = v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState reaches initData only on this first build. initData runs before
        // initViews, and the views are already bound when it does.
        if (rootView == null) {
            if (getLayout() instanceof Integer) {
                rootView = inflater.inflate((Integer) getLayout(), container, false);
            } else if (getLayout() instanceof View) {
                rootView = (View) getLayout();
            } else {
                throw new ClassCastException("type of getLayout() must be int or View!");
            }
            unbinder = ButterKnife.bind(this, rootView);

            initData(savedInstanceState, rootView);

            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        lastClickedView = null;
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
