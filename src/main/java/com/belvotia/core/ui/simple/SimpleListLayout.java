/*
 * Hosts a pull-to-refresh list by inflating a layout that holds a SmartRefreshLayout around a
 * vertical RecyclerView. The overrides a and b hand their calls to an optional SimplePresenter as
 * refresh and loadMore, and detaching the view from the window detaches that presenter.
 */
package com.belvotia.core.ui.simple;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.alviro.xui.widget.BaseRefreshHeader;
import cn.alviro.xui.widget.MultipleStatusView;

import com.belvotia.core.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d_2;
import com.scwang.smartrefresh.layout.c.e;

/**
 * 简单滚动列表
 */
public class SimpleListLayout extends MultipleStatusView implements d_2, e {

    /**
     * Both views are found by id after inflation, so the layout must contain these ids or the
     * setup calls below throw on null.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Optional, and null until setPresenter is called; every callback checks for null, so events
     * before that do nothing.
     */
    private SimplePresenter presenter;

    public SimpleListLayout(Context context) {
        this(context, null);
    }

    public SimpleListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout's children directly under this view,
        // which is why findViewById on this works next.
        LayoutInflater.from(context).inflate(R.layout.widget_simple_list_layout, this, true);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);

        refreshLayout.a(new BaseRefreshHeader(getContext()));
        refreshLayout.c(60.0F);
        // Passes this instance, whose a and b overrides below forward to the presenter.
        refreshLayout.a(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells RecyclerView that adapter changes don't change its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
    }

    public void setPresenter(SimplePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching the presenter here releases its view reference and subscriptions once this
        // view leaves the window.
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
