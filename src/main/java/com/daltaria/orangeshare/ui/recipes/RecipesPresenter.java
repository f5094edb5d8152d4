/*
 * Presenter for a recipe screen that loads one day's recipe details and saves edited items back.
 * Saving runs as a chain: onUploadRecipes picks out items whose image is a local "file" path,
 * uploadMultiFile sends those files through a multi-file uploader, and uploadRecipes then posts
 * every item with each local path replaced by the matching uploaded file name. onUploadRecipes
 * sets mEntities and mRequests, and the later steps read them, so it must be called first. Results
 * reach the view only while isViewActive() holds.
 */
package com.daltaria.orangeshare.ui.recipes;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.BaseResponse;
import com.belvotia.core.data.entity.ItemsEntity;
import com.belvotia.core.data.entity.RecipesDetailEntity;
import com.belvotia.core.error.ErrorMessages;
import com.belvotia.core.module.upload.MultiFileUploader;
import com.belvotia.core.module.upload.UploadRequest;
import com.belvotia.core.module.upload.UploadResult;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class RecipesPresenter extends BasePresenter2<RecipesContract.View> implements RecipesContract.Presenter {

    /**
     * Upload requests for the current save, in the same order as the local-file items of
     * mEntities; uploadRecipes reads each request's getCosFile() by position.
     */
    private ArrayList<UploadRequest> mRequests;

    /**
     * Recipe being saved; it supplies the items plus the ids, cover image and version that
     * uploadRecipes posts.
     */
    private RecipesDetailEntity mEntities;

    public RecipesPresenter(RecipesContract.View view) {
        super(view);
    }

    @Override
    public void getRecipes(String date, String ildClassId) {
        // Fetches on a new thread and delivers on the main thread; the subscription is registered
        // with the base presenter.
        registerDisposable(DataRepository.getInstance()
                .getRecipeDetail(ildClassId,date)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<RecipesDetailEntity>) o -> {
                    if (isViewActive()) {
                        getView().loadData(o);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().onRequestError(e.getDisplayMessage());
                        }
                    }
                })
        );
    }

    @Override
    public void onUploadRecipes(RecipesDetailEntity entities) {

        mEntities = entities ;
        // Recreated for each save so that requests from an earlier save are not mixed in.
        mRequests = new ArrayList<>() ;

        registerDisposable(
                Flowable.just(entities.items)
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .map((Function<List<ItemsEntity>, List<String>>) itemsEntities ->  {
                    // collect the local files that still need uploading
                    ArrayList<String> files = new ArrayList<>();
                    ListUtils.forEachItem(itemsEntities , it -> {
                        // Only non-blank images starting with "file" count as local; any other
                        // image is already remote and is left untouched.
                        if(!StringUtil.isBlank(it.getImg()) && it.getImg().startsWith("file")){
                            String url = it.getImg() ;
                            files.add(url.replace("file://" , "")) ;
                        }
                    });
                    return files;
            })
            .filter((Predicate<List<String>>) strings -> {
                // True when at least one local file exists, which lets the list through to
                // uploadMultiFile.
                boolean noneFiles = strings.size() > 0 ;
                if(!noneFiles){
                    // With no local files the recipe is posted at once; mRequests stays empty, and
                    // no item reaches the file branch of uploadRecipes.
                    uploadRecipes();
                }

                return noneFiles ;
            })
            .subscribe((Consumer<List<String>>) this::uploadMultiFile));
    }


    /**
     * Builds one uncached request per path, appends it to mRequests and uploads the whole batch;
     * the recipe itself is posted only from onUploadComplete.
     */
    public void uploadMultiFile(List<String> uris){

        ListUtils.forEachItem(uris , it ->  {
            UploadRequest req = new UploadRequest(it) ;
            req.setUseCache(false);
            mRequests.add(req) ;
        });


        MultiFileUploader uploader = CoreManager.getInstance().getAccountModule().newMultiPictureUploader() ;
        uploader.uploadAll(mRequests, new MultiFileUploader.MultiUploadListener() {

            @Override
            public void onCancel() {
                LogUtil.debug("upload onCancel");
            }

            @Override
            public void onProgressChanged(UploadRequest req, UploadResult res, int percent) {
                LogUtil.debug("upload progress %d %d", res.getProgress(), percent);
                if (isViewActive()) {
                    // The listener's percent is passed straight to the view.
                    getView().UploadProcess(percent);
                }
            }

            @Override
            public void onUploadComplete(List<UploadResult> results) {
                LogUtil.debug("upload onUploadComplete %d", results.size());
                // Second step: post the recipe using the uploaded file names now held in
                // mRequests.
                uploadRecipes() ;
            }

            @Override
            public void onUploadError(UploadResult res) {
                LogUtil.debug("upload onUploadError %s", ErrorMessages.getErrorMessage(res.getErrorCode()));
                // Cancels the rest of the batch, then reports the error code with an empty message
                // on the UI thread.
                uploader.cancel();
                ThreadUtil.runOnUiThread(() -> {
                    if (isViewActive()) {
                        getView().UploadFail(res.getErrorCode(), "");
                    }
                });
            }

            @Override
            public void onUploadSucceed(UploadResult res) {
                LogUtil.debug("upload onUploadSucceed %s", res.getLocalFile());
            }
        });
    }


    /**
     * Rebuilds the item list to post, keeping blank and remote images as they are and giving each
     * local "file" image the next uploaded name. index counts only file items, so for [remote,
     * file, blank, file] the two file items take image.get(0) and image.get(1); this relies on
     * mRequests matching those items in count and order.
     */
    final void uploadRecipes(){


        List<ItemsEntity> items = new ArrayList<>();
        List<String> image = new ArrayList<>();
        ListUtils.forEachItem(mRequests , it -> {
            image.add(it.getCosFile());
        });
        int index = 0 ;
        for(ItemsEntity it : mEntities.items){
            if(StringUtil.isBlank(it.getImg())){
                items.add(new ItemsEntity(it.getImg() , it.getItem())) ;
            }else if(!it.getImg().startsWith("file")){
                items.add(new ItemsEntity(it.img , it.getItem())) ;
            }else{
                items.add(new ItemsEntity(image.get(index) , it.getItem())) ;
                index++ ;
            }
        }

        // Posts the ids, cover image, version and rebuilt items; success or failure goes to the
        // view on the main thread.
        registerDisposable(DataRepository.getInstance()
                .uploadRecipe(mEntities.recipeId ,
                        mEntities.recipeImg ,
                        mEntities.id ,
                        mEntities.itemType ,
                        mEntities.versionNo ,
                        items)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<BaseResponse>) response -> {
                    if (isViewActive()) {
                        getView().UploadSuccess();
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().UploadFail(e.getCode(),e.getMessage());
                        }
                    }
                })
        );
    }



}
