package cn.alviro.xui.config;

/**
 * 配置key值
 */
public enum ConfigKey {
    /**
     * Keys for Config's shared map; CLICK_INTERVAL_TIME holds a Long in milliseconds.
     */
    DEBUG_HOST,//debug环境的host
    RELEASE_HOST,//release环境的host
    APPLICATION,//Application
    DEBUG_MODEL,//调试模式
    CLICK_INTERVAL_TIME,//防重复点击的时间间隔
    BUG,
    WX_APP_ID,
    WX_APP_SECRET,
    APP_CLIENT,
    INTERCEPTOR,//拦截器
    TIME_OUT,//超时时间
    REQUEST,//请求对象
    JAVASRICPT_INTERFACE,//js调用java的接口
}
