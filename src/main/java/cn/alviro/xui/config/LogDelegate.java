/*
 * Logger adapter that passes every message to a FormatStrategy, or to a default
 * PrettyFormatStrategy when none is given.
 */
package cn.alviro.xui.config;

import android.support.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

import cn.alviro.xui.BuildConfig;

/**
 * 日志代理
 */

public class LogDelegate implements LogAdapter {

    private final FormatStrategy delegate;

    public LogDelegate() {
        delegate = PrettyFormatStrategy.newBuilder().build();
    }


    public LogDelegate(FormatStrategy delegate) {
        this.delegate = delegate;
    }

    @Override
    public void log(int priority, String tag, String message) {
        delegate.log(priority, tag, message);
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        // Priority and tag are ignored: a debug build of this module logs every message and a
        // release build logs none.
        return BuildConfig.DEBUG;
    }
}
