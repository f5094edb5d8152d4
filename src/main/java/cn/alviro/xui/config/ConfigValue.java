/*
 * Plain holder for one public, mutable string, with no behavior.
 */
package cn.alviro.xui.config;

/**
 * 配置value值
 */
public class ConfigValue {
    public String value;
}
