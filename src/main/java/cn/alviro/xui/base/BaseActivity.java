/*
 * Base activity that builds its screen in a fixed order and filters fast repeat clicks. onCreate
 * hides the action bar, calls beforeLayout, sets the content from getLayout, binds ButterKnife,
 * colors the status bar, then calls initData and initListeners, so views are bound before either
 * hook runs. Clicks sent to onClick reach onEffectiveClick unless they repeat the same view within
 * the interval from ConfigHelper. onDestroy releases the ButterKnife binding.
 */
package cn.alviro.xui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alviro.xui.R;
import cn.alviro.xui.config.ConfigHelper;
import cn.alviro.xui.util.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private long lastClickTime = 0;
    /**
     * Compared by identity, so only a repeat on this same view can be dropped.
     */
    private View lastClickedView = null;
    private Unbinder unbinder;

    /**
     * Holds the Application, not this activity, and is still null while beforeLayout runs.
     */
    protected Context context;

    public abstract Object getLayout();

    /**
     * A click on a different view passes. On the same view it passes only when more than the
     * interval has elapsed, and exactly the interval is rejected. With 500 ms: A at 0 passes, A at
     * 400 is dropped, and A at 1000 passes because onClick moved the time to 400.
     */
    private boolean shouldHandleClick(View v) {
        if (lastClickedView != null && lastClickedView == v) {
            if (System.currentTimeMillis() - lastClickTime > ConfigHelper.getClickIntervalTime()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public void beforeLayout(Bundle savedInstanceState) {

    }

    public abstract void initListeners();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * 设置沉浸式状态栏颜色
     */
    public void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.xui_head_background));
        StatusBarUtil.setLightMode(this);
    }

    public abstract void onEffectiveClick(final View view);

    @Override
    public void onClick(View v) {
        if (shouldHandleClick(v)) {
            onEffectiveClick(v);
        }
        // Recorded for every click, dropped or not, so steady taps faster than the interval keep
        // the same view blocked.
        lastClickedView = v;
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏ActionBar
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
        }
        //在初始化UI之前调用
        beforeLayout(savedInstanceState);
        context = getApplication();
        //设置布局
        if (getLayout() instanceof Integer) {
            setContentView((int) getLayout());
        } else if (getLayout() instanceof View) {
            setContentView((View) getLayout());
        } else {
            // Any other return value, including null, ends creation here.
            throw new ClassCastException("type of getLayout() must be int or View!");
        }
        unbinder = ButterKnife.bind(this);
        setStatusBar();

        //获取数据
        initData(savedInstanceState);

        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
