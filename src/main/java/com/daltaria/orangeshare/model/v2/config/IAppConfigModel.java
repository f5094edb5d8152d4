/*
 * Contract for string key-value configuration plus a typed accessor for the app type.
 */
package com.daltaria.orangeshare.model.v2.config;

import com.daltaria.orangeshare.enums.APP_TYPE;

public interface IAppConfigModel {
    void setConfig(String key, String value);

    String getConfigByKey(String key);

    void setAppType(APP_TYPE appType);

    APP_TYPE getAppType();
}
