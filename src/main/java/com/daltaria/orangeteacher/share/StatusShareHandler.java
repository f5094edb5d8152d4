/*
 * Builds share dialogs on the framework FragmentManager. The first overload works from a status
 * item. It picks a title, a summary naming the item's creator, an image and a target address. The
 * target address carries the encoded uid, the school id, the status id, the teacher user type and
 * "android". The second overload uses the values the caller passes and builds only the summary.
 */
package com.daltaria.orangeteacher.share;

import android.app.FragmentManager;

import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.StringUtils;

import com.daltaria.orangeshare.enums.USER_TYPE;
import com.daltaria.orangeshare.manager.share.IStatusShareHandler;
import com.daltaria.orangeteacher.fragment.ShareFragment;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusItemEntity;

public class StatusShareHandler implements IStatusShareHandler {
    @Override
    public void share(FragmentManager fragmentManager, StatusItemEntity statusItemEntity) {
        ShareFragment dialogFragment = new ShareFragment();
        String courseTitle = statusItemEntity.content;
        // A blank status text falls back to a fixed title.
        if (StringUtil.isBlank(courseTitle)) {
            courseTitle = "更多精彩内容，尽在幼儿帮";
        }
        String summary = "来自" + statusItemEntity.creator.name + "的动态";
        // Image fallback order: the first picture, then the video cover when that is blank, then
        // the fixed logo. For example, a video-only status with a cover shares its cover.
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
        // The target address set below is built from the template just above it; its arguments
        // follow the order of the placeholders in that template.
        dialogFragment.setTitle(courseTitle);
        dialogFragment.setSummary(summary);
        dialogFragment.setImageUrl(shareImageUrl);
        dialogFragment.setTargetUrl(targetUrl);
        dialogFragment.show(fragmentManager, "share_menu");

    }

    /**
     * The title, image and target address are used exactly as given, with no blank fallbacks; only
     * the summary is composed, from name.
     */
    @Override
    public void share(FragmentManager fragmentManager, String title, String imageUrl, String name,String targetUrl) {
        ShareFragment dialogFragment = new ShareFragment();
        // This summary wording differs from the status overload above, which describes the item as
        // a status rather than a share.
        String summary = "来自" + name + "的分享，快来看看吧！";
        dialogFragment.setTitle(title);
        dialogFragment.setSummary(summary);
        dialogFragment.setImageUrl(imageUrl);
        dialogFragment.setTargetUrl(targetUrl);
        dialogFragment.show(fragmentManager, "share_menu");
    }
}
