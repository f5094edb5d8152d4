/*
 * Holds a user's profile fields as a DBFlow model. getEncodeUid builds an encoded id from the app
 * type and the mobile number saved in preferences, and getUserType turns the role text into a
 * UserType. toString prints every field.
 */
package com.belvotia.core.data.db;

import android.util.Log;

import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.util.DesUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.type.UserType;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserInformationEntity extends BaseModel {

    /**
     * 用户ID
     */
    public String userId;
    /**
     * 昵称
     */
    public String name;
    /**
     * 头像URL
     */
    public String profile;
    /**
     * 标签
     */
    public String tag;
    /**
     * 身份
     */
    public String role;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 好友圈背景
     */
    public String statusBackground;
    /**
     * 相册背景
     */
    public String albumBackground;
    /**
     * 是否展示手机号
     */
    public boolean showMobile;

    /**
     * 是否安装
     */
    public boolean isInstalled;

    public UserInformationEntity() {
    }

    /**
     * Every other field keeps its default value: the strings stay null and the flags stay false.
     */
    public UserInformationEntity(String userId, String name, String profile) {
        this.userId = userId;
        this.name = name;
        this.profile = profile;
    }

    /**
     * Joins the app type with the mobile number saved in preferences, not this object's mobile
     * field. It then DES-encrypts that string and hex-encodes the bytes of the result. If either
     * step throws, the error is logged and uid is returned as it stood at that point, which is
     * plain text or encrypted text but not hex.
     */
    public String getEncodeUid() {
        String uid;
        String app = DataRepository.getInstance().getAppType();
        String mobile = PrefsHelper.getInstance().getString("mobile");
        uid = app + mobile;
        try {
            uid = DesUtils.encryptDes(uid, "DES_KEY_PLACEHOLDER");
            uid = StringUtil.bytesToHex(StringUtil.toBytes(uid));
        } catch (Exception e) {
            LogUtil.dumpXuie("encode uid", uid, Log.getStackTraceString(e));
        }
        return uid;
    }

    public UserType getUserType() {
        return UserType.parse(role);
    }

    @Override
    public String toString() {
        return "UserInformationEntity{" +
                "userId='" + userId + '\'' +
                ", childName='" + name + '\'' +
                ", profile='" + profile + '\'' +
                ", tag='" + tag + '\'' +
                ", role='" + role + '\'' +
                ", mobile='" + mobile + '\'' +
                ", statusBackground='" + statusBackground + '\'' +
                ", albumBackground='" + albumBackground + '\'' +
                ", showMobile=" + showMobile +
                ", isInstalled=" + isInstalled +
                '}';
    }
}
