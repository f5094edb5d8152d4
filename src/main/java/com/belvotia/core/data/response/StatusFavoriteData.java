/*
 * Turns a like record into a StatusFavoriteEntity, renaming likeId to favoriteId. The liker's
 * ReadDetailData is handed over by reference, not copied.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.StatusFavoriteEntity;

public class StatusFavoriteData implements DataToEntity<StatusFavoriteEntity> {
    public String likeId;
    public String createTime;
    public ReadDetailData likeUserInfo;

    @Override
    public StatusFavoriteEntity convert() {
        StatusFavoriteEntity entity = new StatusFavoriteEntity();
        entity.favoriteId = likeId;
        entity.createTime = createTime;
        entity.likeUserInfo = likeUserInfo;
        return entity;
    }
}
