/*
 * Plain holder for one public, mutable string value, with no behavior.
 */
package cn.alviro.xui.config;

public class Info {
    public String value;
}
