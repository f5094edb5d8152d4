/*
 * Maps one status feed item from a server response into a StatusItemEntity in a single convert
 * pass. Scalar fields are copied, integer flags become booleans, and media URLs are rewritten
 * through CdnUrl.toCdnUrl. Nested comments and the creator are converted through their own convert
 * methods. The entity is stamped with the last user id held by DataRepository, so the result
 * depends on that shared state at the moment of conversion.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.FavorEntity;
import com.belvotia.core.url.CdnUrl;

import java.util.ArrayList;
import java.util.List;

public class StatusData implements DataToEntity<StatusItemEntity> {
    public String statusId;                 //信息id
    public String createTime;               //发布时间
    public String textInfo;                 //文字信息
    public List<String> picUrl = new ArrayList<>();//图片
    public String videoUrl;                 //视频地址
    public String videoCover;               //视频封面图
    public long commentCount;               //评论数
    public long likeCount;                  //点赞数
    public int isShield;                    //是否屏蔽
    public boolean like;                    //是否点赞
    public UserBasicInformationData statusUserInfo;//个人信息
    public List<StatusCommentData> comments = new ArrayList<>();//评论
    public List<FavorEntity> likes = new ArrayList<>();//点赞
    public String androidAdvertiseImg;      //Android 广告轮播图
    public String advertiseUrl;             //广告轮播图链接地址
    public int dynamicFlag;                 //0：普通动态，1：广告
    public int isTop;                   //1：置顶，0：不置顶
    public String topicName;


    @Override
    public StatusItemEntity convert() {
        StatusItemEntity entity = new StatusItemEntity();
        entity.statusId = statusId;
        entity.createTime = createTime;
        // The owner comes from DataRepository's last user id, not from the response, so converting
        // the same data under another login gives a different owner.
        entity.ownerUserId = DataRepository.getInstance().getLastUserId();
        entity.content = textInfo;
        // Each picture URL is rewritten through CdnUrl and appended to entity.pictures in list
        // order.
        ListUtils.forEachItem(picUrl, item -> entity.pictures.add(CdnUrl.toCdnUrl(item)));
        entity.video = CdnUrl.toCdnUrl(videoUrl);
        entity.videoCover = CdnUrl.toCdnUrl(videoCover);
        entity.commentCount = commentCount;
        entity.favoriteCount = likeCount;
        // Any positive isShield counts as shielded, so 2 gives true, while 0 or a negative value
        // gives false.
        entity.isShield = isShield > 0;
        entity.isFavorite = like;
        // Unlike isShield, only exactly 1 marks the item as pinned, so a value of 2 gives false.
        entity.isTop = isTop == 1;
        ListUtils.forEachItem(comments, item -> entity.comments.add(item.convert()));
        ListUtils.forEachItem(likes, item -> {
            // Like users keep the raw logoUrl, without the CdnUrl rewrite that
            // UserBasicInformationData.convert applies to the creator's profile.
            entity.favorites.add(new UserInformationEntity(item.likeUserInfo.userPid, item.likeUserInfo.userName, item.likeUserInfo.logoUrl));
        });
        entity.isAdvert = dynamicFlag > 0;
        // The advert image and link are copied as received, with no CDN rewrite.
        entity.advertPicture = androidAdvertiseImg;
        entity.advertLink = advertiseUrl;
        // statusUserInfo is dereferenced directly, so a response without it throws a
        // NullPointerException here.
        entity.creator = statusUserInfo.convert();
        entity.topic = topicName;
        return entity;
    }

    @Override
    public String toString() {
        return "StatusData{" +
                "statusId='" + statusId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", textInfo='" + textInfo + '\'' +
                ", picUrl=" + picUrl +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", commentCount=" + commentCount +
                ", likeCount=" + likeCount +
                ", isShield=" + isShield +
                ", like=" + like +
                ", statusUserInfo=" + statusUserInfo +
                ", comments=" + comments +
                ", likes=" + likes +
                ", androidAdvertiseImg='" + androidAdvertiseImg + '\'' +
                ", advertiseUrl='" + advertiseUrl + '\'' +
                ", dynamicFlag=" + dynamicFlag +
                '}';
    }
}
