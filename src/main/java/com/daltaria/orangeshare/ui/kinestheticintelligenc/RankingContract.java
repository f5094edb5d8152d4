/*
 * Contract for a ranking screen, in which the presenter loads rankings for a box index and the
 * view gets either the list or an error code and message.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc;

import com.belvotia.core.data.entity.RankingEntity;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface RankingContract {
    interface View extends View2 {
        void LoadSuccess(List<RankingEntity> entityList);

        void LoadFailed(int errorCode, String message);
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void loadRankingList(int boxIndex);
    }
}
