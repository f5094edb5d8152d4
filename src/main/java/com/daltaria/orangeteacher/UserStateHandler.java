/*
 * Turns IM and server account events into sign-out flows. Each one waits through
 * ActivityTracker.runWhenResumed for a resumed activity. It then logs out of IM, clears the user
 * id and friend cache, clears the stored sign-in keys and opens SignInActivity with an extra that
 * says why. Kick-off and an invalid token share one path, while a password change and removal from
 * classes have their own. Account freezing only shows a dialog. The stored mobile key acts as the
 * shared gate: the first flow removes it, so later queued flows skip the redirect.
 */
package com.daltaria.orangeteacher;

import android.app.Activity;
import android.content.Intent;

import cn.alviro.xui.activity2.ActivityTracker;
import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.res.ResourceUtils;
import com.example.txim.presentation.event.MessageEvent;
import com.example.txim.timchat.model.FriendshipInfo;
import com.example.txim.timchat.model.UserInfo;
import com.example.txim.tlslibrary.service.TlsBusiness;
import com.daltaria.orangeshare.entity.other.RefreshIm;
import com.daltaria.orangeshare.push.PushMessageQueue;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;
import com.daltaria.orangeteacher.activity.SignInActivity;
import com.daltaria.orangeteacher.notification.MessageNotifier;
import com.belvotia.core.module.im.ImManager;
import com.belvotia.core.net.CustomErrorHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户状态处理.
 */
public class UserStateHandler implements ImManager.ImListener, CustomErrorHandler.IUserStateMonitor {

    @Override
    public void onLoginSuccess() {
        // Needs AppLike.onCreate to have run, since getInstance is null before.
        // MessageEvent.getInstance is called only to make sure that singleton exists, and then
        // RefreshIm goes out on the default EventBus.
        MessageNotifier.init(AppLike.getInstance().getApplicationInfo());
        MessageEvent.getInstance();
        EventBus.getDefault().post(new RefreshIm());
    }

    @Override
    public void onKickedOffline(String currentLoginUserName) {
        // An IM kick-off and an invalid token follow the same sign-out.
        dispatchImKickOff();
    }

    /**
     * Compares simple class names; a null activity gives false.
     */
    public boolean isSignInActivity(Activity activity) {
        return null != activity &&
                SignInActivity.class.getSimpleName().equals(activity.getClass().getSimpleName());
    }

    /**
     * Waits for a resumed activity, then always drops the IM session and friend cache. Stored
     * sign-in data is cleared and the sign-in screen opened only when that activity is not sign-in
     * already and the stored mobile has not gone to a sign-in screen yet: calls that answer together
     * end the session once.
     */
    protected void dispatchImKickOff() {
        ActivityTracker.getInstance().runWhenResumed(activity -> {

            // Logout reads the user id before the next line clears it.
            TlsBusiness.logout(UserInfo.getInstance().getId());
            UserInfo.getInstance().setId(null);
            FriendshipInfo.getInstance().clear();


            if (!isSignInActivity(activity) && PrefsHelper.getInstance().getString("mobile") != null) {
                PrefsHelper xuie = PrefsHelper.getInstance();
                //设置本地sharePrefer登录信息
                xuie.putBoolean("is_sign_in", false);
                xuie.remove("AccessToken");
                xuie.remove("IMToken");
                PushMessageQueue.stop();

                Intent intent = new Intent(activity, SignInActivity.class);
                intent.putExtra("is_im_kick_off_state", true);
                // The mobile is read into the extra before the key is removed, so the sign-in
                // screen still gets it.
                intent.putExtra("mobile", xuie.getString("mobile"));
                xuie.remove("mobile");
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Same sign-out as dispatchImKickOff, but flagged be_remove_from_classes and without stopping
     * the push queue. On the sign-in screen (the removed user signing in) that screen closes its
     * waiting dialog and says so itself.
     */
    protected void dispatchRemoveUser() {
        ActivityTracker.getInstance().runWhenResumed(activity -> {
            TlsBusiness.logout(UserInfo.getInstance().getId());
            UserInfo.getInstance().setId(null);
            FriendshipInfo.getInstance().clear();

            // Tested with instanceof, while the redirect below uses the name check; on the sign-in
            // screen only the dialog changes and no new screen opens.
            if (activity instanceof SignInActivity) {
                ((SignInActivity) activity).hideProgress();
                ((SignInActivity) activity).showRemovedFromSchoolDialog();
            }

            if (!isSignInActivity(activity) && PrefsHelper.getInstance().getString("mobile") != null) {
                PrefsHelper xuie = PrefsHelper.getInstance();
                //设置本地sharePrefer登录信息
                xuie.putBoolean("is_sign_in", false);
                xuie.remove("AccessToken");
                xuie.remove("IMToken");

                Intent intent = new Intent(activity, SignInActivity.class);
                // Tells the sign-in screen the user was removed, in place of the kick-off flag.
                intent.putExtra("be_remove_from_classes", true);
                intent.putExtra("mobile", xuie.getString("mobile"));
                xuie.remove("mobile");
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The same sign-out as a kick-off, flagged is_modify_password. It neither stops the push queue
     * nor shows a dialog.
     */
    private void dispatchModifyPassword() {
        ActivityTracker.getInstance().runWhenResumed(activity -> {
            TlsBusiness.logout(UserInfo.getInstance().getId());
            UserInfo.getInstance().setId(null);
            FriendshipInfo.getInstance().clear();

            if (!isSignInActivity(activity) && PrefsHelper.getInstance().getString("mobile") != null) {
                PrefsHelper xuie = PrefsHelper.getInstance();
                //设置本地sharePrefer登录信息
                xuie.putBoolean("is_sign_in", false);
                xuie.remove("AccessToken");
                xuie.remove("IMToken");

                Intent intent = new Intent(activity, SignInActivity.class);
                intent.putExtra("is_modify_password", true);
                intent.putExtra("mobile", xuie.getString("mobile"));
                xuie.remove("mobile");
                activity.startActivity(intent);
            }
        });
    }


    @Override
    public void onAccountFreezing() {
        // Does not log out or clear stored keys. On the sign-in screen nothing is shown; anywhere
        // else, a dialog with only a positive button opens SignInActivity, with no extras, once
        // the user confirms.
        ActivityTracker.getInstance().runWhenResumed(activity -> {
            if (!isSignInActivity(activity)) {
                final BasicDialogWidget xw = BasicDialogWidget.initial(activity);
                xw.setNegativeText(null)
                        .setPositiveText(ResourceUtils.getString(R.string.xui_ok))
                        .setCancelable(false)
                        .setContent(ResourceUtils.getString(R.string.account_freezing))
                        .setPositiveCallback(() -> activity.startActivity(new Intent
                                (activity, SignInActivity.class)))
                        .show();
            }
        });
    }

    @Override
    public void onModifyPassword() {
        // Sign-out flagged as a password change.
        dispatchModifyPassword();
    }

    @Override
    public void onRemoveUser() {
        // Sign-out flagged as removal from classes.
        dispatchRemoveUser();
    }

    @Override
    public void onTokenInvalid() {
        // Handled exactly like an IM kick-off, stopping the push queue too.
        dispatchImKickOff();
    }
}
