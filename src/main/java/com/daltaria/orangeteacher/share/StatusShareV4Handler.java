/*
 * Does the same work as the status overload in StatusShareHandler, but for the support-library
 * FragmentManager and ShareFragmentV4. The title comes from the status text, with a fixed
 * fallback. The summary names the creator. The image is the first picture, else the video cover,
 * else a fixed logo. The target address carries the encoded uid, the school id, the status id, the
 * teacher user type and "android".
 */
package com.daltaria.orangeteacher.share;

import android.support.v4.app.FragmentManager;

import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.StringUtils;

import com.daltaria.orangeshare.enums.USER_TYPE;
import com.daltaria.orangeshare.manager.share.IStatusShareV4Handler;
import com.daltaria.orangeteacher.fragment.ShareFragmentV4;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusItemEntity;

public class StatusShareV4Handler implements IStatusShareV4Handler {

    @Override
    public void share(FragmentManager fragmentManager, StatusItemEntity statusItemEntity) {
        ShareFragmentV4 dialogFragment = new ShareFragmentV4();
        String courseTitle = statusItemEntity.content;
        if (StringUtil.isBlank(courseTitle)) {
            courseTitle = "更多精彩内容，尽在幼儿帮";
        }
        String summary = "来自" + statusItemEntity.creator.name + "的动态";
        // The same fallback chain as the framework handler: a status with no usable picture uses
        // its video cover, and the logo is used only when both are blank.
        String shareImageUrl = ListUtils.getFirst(statusItemEntity.pictures);
        if(StringUtil.isBlank(shareImageUrl)){
            shareImageUrl = statusItemEntity.videoCover;
        }
        //分享图片为空 设置默认图片
        if (StringUtil.isBlank(shareImageUrl)) {
            shareImageUrl = "http://cdn.share-portal.example/logo/yeb_t_new.png";
        }
        //目标Url
        String targetUrl = StringUtils.format("https://h5.share-portal.example/h5_v2_1/share_dynamic?uid={uid}&schoolId={schoolId}&statusId={statusId}&appType={appType}&platform={platform}",
                DataRepository.getInstance().getLocalUser().getEncodeUid(),
                DataRepository.getInstance().getSchoolId(),
                statusItemEntity.statusId,
                USER_TYPE.TEACHER.getValue(),
                "android");
        // The fields are set in the same order as in the framework version, and the dialog is
        // shown under "share_menu".
        dialogFragment.setTitle(courseTitle);
        dialogFragment.setSummary(summary);
        dialogFragment.setImageUrl(shareImageUrl);
        dialogFragment.setTargetUrl(targetUrl);
        dialogFragment.show(fragmentManager, "share_menu");
    }
}
