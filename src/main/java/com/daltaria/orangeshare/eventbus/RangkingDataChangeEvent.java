/*
 * Event handing a list of RankingEntity items to subscribers.
 */
package com.daltaria.orangeshare.eventbus;

import com.belvotia.core.data.entity.RankingEntity;

import java.util.ArrayList;
import java.util.List;

//游戏通信信息

public class RangkingDataChangeEvent {
    public List<RankingEntity> rankingEntityList = new ArrayList<>();

    public RangkingDataChangeEvent(List<RankingEntity> rankingEntityList) {
        // Replaces the empty default list with the caller's own list, not a copy, so a null
        // argument leaves the field null.
        this.rankingEntityList = rankingEntityList;
    }

    public List<RankingEntity> getRankingEntityList() {
        return rankingEntityList;
    }

    public void setRankingEntityList(List<RankingEntity> rankingEntityList) {
        this.rankingEntityList = rankingEntityList;
    }
}
