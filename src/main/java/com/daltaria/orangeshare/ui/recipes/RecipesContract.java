/*
 * Defines the view callbacks and presenter calls for the recipes screen. The presenter loads and
 * uploads a RecipesDetailEntity, and the view receives the loaded entry, the upload progress and
 * the upload result.
 */
package com.daltaria.orangeshare.ui.recipes;

import com.belvotia.core.data.entity.RecipesDetailEntity;
import com.belvotia.core.mvp.View2;

public interface RecipesContract {
    interface View extends View2 {
        /**
         * 请求网络失败
         */
        void onRequestError(String msg);

        /**
         * 上传失败
         */
        void UploadFail(int code, String error);

        /**
         * 上传成功
         */
        void UploadSuccess();

        /**
         * 上传进度
         */
        void UploadProcess(int process);


        /**
         * RecipesActivity treats a null argument as a new entry with one blank row.
         */
        void loadData(RecipesDetailEntity recipesDetailEntity);
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {

        void getRecipes(String date, String itemtype);


        void onUploadRecipes(RecipesDetailEntity recipesDetailEntity);

    }
}
