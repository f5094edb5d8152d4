/*
 * Records one favorite: its id, creation time and the liking user's ReadDetailData.
 */
package com.belvotia.core.data.entity;

import com.belvotia.core.data.response.ReadDetailData;

public class StatusFavoriteEntity {

    public String favoriteId;
    public String createTime;
    public ReadDetailData likeUserInfo;


}
