/*
 * Process-wide settings held in a static map and reached through a lazily created single instance.
 * Setters write into the map and return the instance, so calls chain. get reads a value back as
 * the caller's expected type. getValues exposes the live map, which ConfigHelper writes into
 * directly.
 */
package cn.alviro.xui.config;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

/**
 * 配置封装类
 */
public final class Config {
    private static final HashMap<Object, Object> values = new HashMap<>();
    private static final ArrayList<Interceptor> interceptors = new ArrayList<>();

    private Config() {
    }

    private static class SingletonHolder {
        private static final Config INSTANCE = new Config();
    }

    public static Config getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 设置防重复点击间隔时间
     */
    public final Config setClickIntervalTime(long time) {
        // The long is boxed to Long, which ConfigHelper.getClickIntervalTime casts back.
        values.put(ConfigKey.CLICK_INTERVAL_TIME, time);
        return this;
    }

    /**
     * The cast is unchecked, so a wrong expected type fails with ClassCastException where the
     * result is used, not here.
     */
    public final <T> T get(Object key) {
        Object rs = values.get(key);
        if (rs != null) {
            return (T) rs;
        }
        return null;
    }

    public final HashMap<Object, Object> getValues() {
        return values;
    }


    public final Config enableLogger() {
        PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(1)
                .methodOffset(0)
                .tag("Debug")
                .build();
        Logger.addLogAdapter(new LogDelegate(strategy));
        return this;
    }

    /**
     * Removes every entry, including the Application and the click interval.
     */
    public final void clear(){
        values.clear();
    }
}
