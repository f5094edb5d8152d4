/*
 * Keeps string configuration in the ConfigStore singleton and stores the app type there under one
 * fixed key as its string value.
 */
package com.daltaria.orangeshare.model.v2.config;

import cn.alviro.xui.config.ConfigStore;

import com.daltaria.orangeshare.enums.APP_TYPE;

public class AppConfigModel implements IAppConfigModel {

    @Override
    public void setConfig(String key, String value) {
        ConfigStore.getInstance().putValue(key, value);
    }

    @Override
    public String getConfigByKey(String key) {
        return ConfigStore.getInstance().getValue(key);
    }

    @Override
    public void setAppType(APP_TYPE appType) {
        // A null app type is written as an empty string, overwriting any earlier value rather than
        // leaving it.
        setConfig("key_config_app_type", appType != null ? appType.getValue() : "");
    }

    @Override
    public APP_TYPE getAppType() {
        return APP_TYPE.setValue(getConfigByKey("key_config_app_type"));
    }
}
