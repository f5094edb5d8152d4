/*
 * Stores a pending status post as a DBFlow model and converts it to and from a StatusRequest: the
 * constructor copies a request's fields in, and getSendRequest builds a fresh request from the
 * stored ones.
 */
package com.belvotia.core.data.db;

import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.module.status.Attachment;
import com.belvotia.core.module.status.Picture;
import com.belvotia.core.module.status.StatusRequest;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class StatusSendRequestEntity extends BaseModel {

    public String statusUid;

    public String topicId;

    public String content;

    public List<Picture> pictures = new ArrayList<>();
    
    public Attachment video = new Attachment();
    
    public String ownerId;

    public StatusSendRequestEntity() {
    }

    public StatusSendRequestEntity(StatusRequest req) {
        // A null request leaves every field at its default: an empty picture list and an empty
        // Attachment.
        if (req != null) {
            this.statusUid = req.getSendId();
            this.content = req.content;
            this.video = req.attachment;
            this.pictures.clear();
            this.pictures.addAll(req.pictures);
            this.topicId = req.location;
            // A blank userId falls back to the repository's last user id, so the row always gets
            // an owner taken from one of the two.
            this.ownerId = StringUtil.isBlank(req.userId) ? DataRepository.getInstance().getLastUserId() : req.userId;
        }
    }

    public StatusRequest getSendRequest() {
        List<String> urls = new ArrayList<>();
        // Only each picture's url and the video's url go back into the request; other Picture and
        // Attachment data is not passed on.
        ListUtils.forEachItem(pictures, pic -> urls.add(pic.url));
        StatusRequest request = new StatusRequest(statusUid, content, video.url, urls, topicId);
        request.userId = ownerId;
        return request;
    }

}
