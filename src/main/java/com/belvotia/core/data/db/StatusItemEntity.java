/*
 * Holds one status post as a DBFlow model: its author, text, pictures or video, counts, comment
 * and favorite lists, flags for advert, shield and pin state, and a topic. from copies another
 * instance's fields into this one, and isFromMe checks authorship against the repository's last
 * user id.
 */
package com.belvotia.core.data.db;

import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.StatusCommentEntity;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class StatusItemEntity extends BaseModel {
    public String statusId;
    public String ownerUserId;
    public String createTime;
    /**
     * Starts as an empty list, so a fresh instance has no null lists; from and loading from the
     * database can replace it.
     */
    public List<String> pictures = new ArrayList<>();
    public String content;
    public String video;
    public String videoCover;
    public long commentCount;
    public long favoriteCount;
    public UserInformationEntity creator;
    public List<StatusCommentEntity> comments = new ArrayList<>();
    public List<UserInformationEntity> favorites = new ArrayList<>();
    public boolean isFavorite;
    public boolean isShield = false;
    public boolean isAdvert;
    public String advertPicture;
    public String advertLink;
    //话题名称
    public String topic;
    public boolean isTop;

    /**
     * Copies every field from the given instance, and a null argument leaves this object
     * unchanged. Lists and creator are copied by reference, so both objects then share the same
     * pictures, comments, favorites and creator objects, and a change to one list shows in the
     * other.
     */
    public void from(StatusItemEntity statusItemEntity) {
        if (statusItemEntity != null) {
            statusId = statusItemEntity.statusId;
            ownerUserId = statusItemEntity.ownerUserId;
            createTime = statusItemEntity.createTime;
            pictures = statusItemEntity.pictures;
            content = statusItemEntity.content;
            video = statusItemEntity.video;
            videoCover = statusItemEntity.videoCover;
            commentCount = statusItemEntity.commentCount;
            favoriteCount = statusItemEntity.favoriteCount;
            creator = statusItemEntity.creator;
            comments = statusItemEntity.comments;
            favorites = statusItemEntity.favorites;
            isFavorite = statusItemEntity.isFavorite;
            isShield = statusItemEntity.isShield;
            isAdvert = statusItemEntity.isAdvert;
            advertPicture = statusItemEntity.advertPicture;
            advertLink = statusItemEntity.advertLink;
            topic = statusItemEntity.topic;
            isTop = statusItemEntity.isTop;
        }
    }

    public boolean isFromMe() {
        // Reads creator.userId directly and compares it with DataRepository's last user id through
        // StringUtil.equalsNullable.
        return StringUtil.equalsNullable(DataRepository.getInstance().getLastUserId(), creator.userId);
    }

    @Override
    public String toString() {
        // Lists every field for logging; lists and creator are printed through their own toString.
        return "StatusItemEntity{" +
                "statusId='" + statusId + '\'' +
                ", ownerUserId='" + ownerUserId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", pictures=" + pictures +
                ", content='" + content + '\'' +
                ", video='" + video + '\'' +
                ", videoCover='" + videoCover + '\'' +
                ", commentCount=" + commentCount +
                ", favoriteCount=" + favoriteCount +
                ", creator=" + creator +
                ", comments=" + comments +
                ", favorites=" + favorites +
                ", isFavorite=" + isFavorite +
                ", isShield=" + isShield +
                ", isAdvert=" + isAdvert +
                ", advertPicture='" + advertPicture + '\'' +
                ", advertLink='" + advertLink + '\'' +
                ", topic='" + topic + '\'' +
                ", isTop=" + isTop +
                '}';
    }
}
