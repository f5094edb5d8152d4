package cn.alviro.xui.config;

import android.support.annotation.Nullable;

import com.b.a.a_2;
import com.b.a.b_2;
import com.b.a.g;

import cn.alviro.xui.BuildConfig;

/**
 * 日志代理
 */

public class LogDelegate implements b_2 {

    private final a_2 delegate;

    public LogDelegate() {
        delegate = g.a().a();
    }


    public LogDelegate(a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void a(int priority, String tag, String message) {
        // Forwards every call unchanged to the wrapped delegate.
        delegate.a(priority, tag, message);
    }

    @Override
    public boolean a(int priority, @Nullable String tag) {
        // Depends only on the build's DEBUG flag; priority and tag are ignored.
        return BuildConfig.DEBUG;
    }
}
