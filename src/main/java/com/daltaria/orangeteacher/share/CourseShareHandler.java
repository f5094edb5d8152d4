/*
 * Builds and shows a share dialog for a course detail. It fills a ShareFragment with a title, a
 * summary, an image and a target page address. The title falls back to a fixed text when the
 * course title is blank. The summary names the signed-in local user. The image is the course cover
 * converted to an HTTP address, with a fixed logo when that is blank. The target address is filled
 * with the user's encoded uid and the course id.
 */
package com.daltaria.orangeteacher.share;

import android.app.FragmentManager;

import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.StringUtils;

import com.daltaria.orangeshare.entity.other.CourseDetailEntity;
import com.daltaria.orangeshare.manager.share.IDiscoverShareHandler;
import com.daltaria.orangeshare.utils.URLUtil;
import com.daltaria.orangeteacher.fragment.ShareFragment;
import com.belvotia.core.data.DataRepository;

public class CourseShareHandler implements IDiscoverShareHandler {
    @Override
    public void share(FragmentManager fragmentManager, CourseDetailEntity detailEntity) {
        ShareFragment dialogFragment = new ShareFragment();
        String courseTitle = detailEntity.title;
        if (StringUtil.isBlank(courseTitle)) {
            // The fixed title keeps the share card from having an empty heading.
            courseTitle = "更多精彩内容，尽在幼儿帮";
        }
        // The summary names the local user, who is the person sharing, not the course author.
        String summary = "来自" + DataRepository.getInstance().getLocalUser().name + "的分享";
        // The cover goes through URLUtil before the blank check, so a cover that converts to blank
        // also gets the default logo.
        String shareImageUrl = URLUtil.convertToHttpURL(detailEntity.cover);
        //分享图片为空 设置默认图片
        if (StringUtil.isBlank(shareImageUrl)) {
            shareImageUrl = "http://cdn.share-portal.example/logo/yeb_t_new.png";
        }
        LogUtil.dumpXuid("shareImageUrl",shareImageUrl);
        //目标Url
        String targetUrl = StringUtils.format("https://h5.share-portal.example/h5_v2_1/zhenghe/sharehtml/share-descover-course.html?uid={uid}&courseId={courseId}",
                DataRepository.getInstance().getLocalUser().getEncodeUid(),
                detailEntity.courseId);
        // All four fields are set before show(), which opens the dialog under the tag
        // "share_course".
        dialogFragment.setTitle(courseTitle);
        dialogFragment.setSummary(summary);
        dialogFragment.setImageUrl(shareImageUrl);
        dialogFragment.setTargetUrl(targetUrl);
        dialogFragment.show(fragmentManager, "share_course");
    }
}
