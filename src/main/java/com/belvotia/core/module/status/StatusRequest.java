/*
 * Builds the payload for one status post from text, an optional file, picture paths and a
 * location. The constructor picks the type and the thumbnail path, renders a missing video cover
 * to disk, stamps the local user's id and assigns a send id. StatusSendManager later uses that id
 * to detect duplicates and to delete stored rows.
 */
package com.belvotia.core.module.status;

import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.Md5Util;
import cn.alviro.xui.util.StringUtil;
import cn.alviro.xui.util.UuidUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态核心模块请求，包括文本、图片、视频、位置等信息
 */
public class StatusRequest {
    public String text;
    public String content;
    public String location;
    public String userId;
    public String filePath;

    private String sendId;

    /**
     * Both start at -1 until the package sets them.
     */
    private int position = -1;
    private int progress = -1;

    public int type; // 附件类型（1-文本，2-图片，3-视频）
    public Attachment attachment = new Attachment();
    public List<Picture> pictures = new ArrayList<>();

    private int retryCount = 0;

    public StatusRequest(String sendId, String text, String file, List<String> pictures, String location) {
        // 处理消息体文本
        this.text = text;
        this.content = text;

        // 处理动态附件
        attachment.url = file;

        // 处理动态图片
        this.location = location;
        ListUtils.forEachItem(pictures, AddPictureHandler.create(this));
        // Pictures win over a file. Two paths plus a video path give 2, no pictures with a
        // non-blank file give 3, and neither gives 1.
        type = ListUtils.isNotEmpty(pictures) ? 2 : (StringUtil.isNotBlank(file) ? 3 : 1);

        // 处理缩略图
        switch (type) {
            case 2:
                filePath = pictures.get(0);
                break;
            case 3:
                // The cover name is the MD5 of this object's toString() under
                // CoreManager.tempPath, and the loader below writes to exactly this filePath.
                filePath = CoreManager.tempPath + Md5Util.stringMd5(toString()) + ".jpg";
                if (!FileUtils2.isFileExists(filePath)) {
                    // made before the request is queued, so that its send finds the cover
                    ThumbnailLoader.create(this).run();
                }
                break;
        }

        UserInformationEntity user = DataRepository.getInstance().getLocalUser();
        // Null when no local user exists; StatusSendManager.send then accepts the request for
        // whoever is signed in.
        this.userId = user != null ? user.userId : null;

        this.sendId = StringUtil.isBlank(sendId) ? UuidUtil.generateUuid() : sendId;
    }

    public int getProgress() {
        return progress;
    }

    protected void setProgress(int progress) {
        // Capped from above only: 130 becomes 100, while -5 is kept.
        this.progress = progress > 100 ? 100 : progress;
    }

    public int getPosition() {
        return position;
    }

    protected void setPosition(int position) {
        this.position = position;
    }

    public String getSendId() {
        return sendId;
    }

    protected void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
