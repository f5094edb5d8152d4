/*
 * Static registry mapping an interface's class name to one shared model instance. The static block
 * pre-registers the notice, app config, push and status models under their interface names;
 * factory looks an instance up by class, and register adds or replaces one. Because keys are class
 * names, callers must pass factory the same interface class the instance was registered under.
 */
package com.daltaria.orangeshare.model.v_2;

import cn.alviro.xui.util.LogUtil;

import com.daltaria.orangeshare.model.v2.config.AppConfigModel;
import com.daltaria.orangeshare.model.v2.config.IAppConfigModel;
import com.daltaria.orangeshare.model.v2.notice.INoticeModel;
import com.daltaria.orangeshare.model.v2.notice.NoticeModel;
import com.daltaria.orangeshare.model.v_2.push.IPushModel;
import com.daltaria.orangeshare.model.v_2.push.PushModel;
import com.daltaria.orangeshare.model.v_2.status.IStatusModel;
import com.daltaria.orangeshare.model.v_2.status.StatusModel;

import java.util.HashMap;
import java.util.Map;

public final class ModelFactory {

    private ModelFactory() {

    }

    private static String _getKey(Class clz) {
        return clz != null ? clz.getName() : null;
    }

    private static String _getKey(Object object) {
        return object != null ? object.getClass().getName() : null;

    }

    private static volatile Map<String, Object> models = new HashMap<>();

    static {
        NoticeModel noticeModel = new NoticeModel();
        models.put(_getKey(INoticeModel.class), noticeModel);

        AppConfigModel appConfigModel = new AppConfigModel();
        models.put(_getKey(IAppConfigModel.class), appConfigModel);

        PushModel pushModel = new PushModel();
        models.put(_getKey(IPushModel.class), pushModel);

        StatusModel statusModel = new StatusModel();
        models.put(_getKey(IStatusModel.class), statusModel);

    }

    /**
     * Returns null when clz is null or unregistered, logging only the unregistered case; the
     * unchecked cast means a mismatched T fails only where the caller assigns the result.
     */
    public static <T> T factory(Class clz) {
        Object model = null;
        if (clz != null) {
            String key = _getKey(clz);
            model = models.get(key);//获取实例
            if (model == null) {
                LogUtil.dumpXuie(key, "unregister");
            }
        }
        return (T) model;
    }

    /**
     * 注册新的服务实例
     *
     * @param clz
     * @param object
     */
    public static void register(Class clz, Object object) {
        String key = _getKey(clz);
        // Any entry already under the same key is replaced.
        models.put(key, object);
    }

}
