package cn.alviro.xui.config;

import android.widget.Toast;

import cn.alviro.xui.toast.ToastHelper;

public class ToastUtil {
    public static void showToast(int id) {
        // The toast is skipped until an Application has been set through ConfigHelper.
        if (ConfigHelper.getApplication() != null) {
            ToastHelper.makeText(ConfigHelper.getApplication(), ConfigHelper.getApplication().getString(id), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(CharSequence msg) {
        if (ConfigHelper.getApplication() != null) {
            ToastHelper.makeText(ConfigHelper.getApplication(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
