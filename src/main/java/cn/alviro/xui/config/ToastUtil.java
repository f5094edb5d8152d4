/*
 * Shows short toasts through the Application stored in ConfigHelper and does nothing when none has
 * been set.
 */
package cn.alviro.xui.config;

import android.widget.Toast;

public class ToastUtil {
    public static void showToast(int id) {
        if (ConfigHelper.getApplication() != null) {
            // The id is resolved as a string resource through that Application.
            Toast.makeText(ConfigHelper.getApplication(), ConfigHelper.getApplication().getString(id), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(CharSequence msg) {
        if (ConfigHelper.getApplication() != null) {
            Toast.makeText(ConfigHelper.getApplication(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
