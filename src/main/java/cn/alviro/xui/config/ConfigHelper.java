/*
 * Static shortcuts over the Config singleton that store the Application and read typed values.
 */
package cn.alviro.xui.config;

import android.app.Application;

/**
 * props配置辅助类
 */
public final class ConfigHelper {
    /**
     * 设置Application到配置中
     */
    public static final Config setApplication(Application application) {
        Config.getInstance().getValues().put(ConfigKey.APPLICATION, application);
        return Config.getInstance();
    }

    public static final <T> T get(Object key) {
        return Config.getInstance().get(key);
    }

    public static final void clear() {
        Config.getInstance().clear();
    }

    public static final Application getApplication() {
        return get(ConfigKey.APPLICATION);
    }

    public static final long getClickIntervalTime() {
        // Needs a prior setClickIntervalTime; with no entry, unboxing null throws
        // NullPointerException.
        return (Long) get(ConfigKey.CLICK_INTERVAL_TIME);
    }

}
