/*
 * Base fragment whose content view is built entirely by the subclass through initView; subclasses
 * also declare how their data is loaded in initData.
 */
package com.daltaria.orangeshare.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasicClassifyFragment extends Fragment {
    public boolean isRequestData = false;
    //初始化ContentView，并返回RootView
    public abstract View initView(LayoutInflater inflater);
    //初始化数据
    public abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container and saved state are not used; whatever initView returns becomes the
        // fragment's view, and a null leaves it without a UI.
        View rootView=initView(inflater);
        return rootView;
    }
}
