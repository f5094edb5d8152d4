/*
 * Holds one IAppConfigModel, created through ModelFactory when the class is first loaded, and
 * returns that same instance to every caller.
 */
package com.daltaria.orangeshare.manager;

import com.daltaria.orangeshare.model.v_2.ModelFactory;
import com.daltaria.orangeshare.model.v2.config.IAppConfigModel;

public final class AppConfigManager {
    private static IAppConfigModel appConfigModel = (IAppConfigModel) ModelFactory.factory(IAppConfigModel.class);

    public static IAppConfigModel getAppConfigModel() {
        return appConfigModel;
    }
}
