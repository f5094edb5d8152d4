package cn.alviro.xui;

/**
 * The xui module's build flags (a library build generates this class; here it is a plain source file).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
