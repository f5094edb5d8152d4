package cn.alviro.xui.config;

/**
 * App configuration values, kept in Config's shared map for the life of the process.
 */
public final class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the Info (the cached video folder) under its class.
     */
    public static void set(Info info) {
        Config.getInstance().getValues().put(Info.class, info);
    }

    public String getValue(String key) {
        return Config.getInstance().get(key);
    }

    public void putValue(String key, String value) {
        Config.getInstance().getValues().put(key, value);
    }
}
