/*
 * Shows a drop-down menu of publish entries below an anchor view, from one shared instance. Each
 * _show call inflates a new menu and replaces the stored window. The notice, picture and video
 * entries each go through open, which dismisses the window and then starts their screen, while
 * cancel only dismisses. isShowing reports on the window created last.
 */
package com.daltaria.orangeshare.ui.weribodialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.activities.PublishNoticeActivity;
import com.daltaria.orangeshare.activities.PublishStatusActivity;
import com.daltaria.orangeshare.ui.camera.CameraActivity;

import java.util.ArrayList;

/**
 * The publish menu of the main screen's "+" tab: a notice, a picture-and-text status or a video
 * status (recorded with the camera). Picking an entry closes the menu and opens its screen.
 */
public class PopupMenuUtil {

    /**
     * Created eagerly, so every caller shares the same window field.
     */
    private static final PopupMenuUtil instance = new PopupMenuUtil();

    /**
     * Replaced by each _show, so isShowing and the dismiss calls act on the window created last.
     */
    private PopupWindow popupWindow;

    public static PopupMenuUtil getInstance() {
        return instance;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void _show(Context context, View anchor) {
        View root = LayoutInflater.from(context).inflate(R.layout.popup_publish_menu, null);
        // The true flag makes the window focusable, so it receives key events such as back.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Older platform versions dismiss on an outside touch only when the window has a
        // background, so a transparent one is set.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        root.findViewById(R.id.txt_publish_notice).setOnClickListener(v ->
                open(context, new Intent(context, PublishNoticeActivity.class)));
        root.findViewById(R.id.txt_publish_picture).setOnClickListener(v -> {
            Intent intent = new Intent(context, PublishStatusActivity.class);
            // Marks the publish screen as a picture status and passes it an empty list under
            // "FROM_MAIN_ACTIVITY".
            intent.putExtra(PublishStatusActivity.KEY_TYPE, PublishStatusActivity.TYPE_PICTURE);
            intent.putStringArrayListExtra("FROM_MAIN_ACTIVITY", new ArrayList<>());
            open(context, intent);
        });
        root.findViewById(R.id.txt_publish_video).setOnClickListener(v ->
                open(context, new Intent(context, CameraActivity.class)));
        root.findViewById(R.id.txt_cancel).setOnClickListener(v -> popupWindow.dismiss());

        popupWindow.showAsDropDown(anchor);
    }

    private void open(Context context, Intent intent) {
        // The menu is dismissed before the new screen starts, so it is not left open behind that
        // screen.
        popupWindow.dismiss();
        context.startActivity(intent);
    }
}
