/*
 * Turns each request from a course detail view into one DataRepository call and reports the
 * outcome back through KinestheticIntelligenceDetailContract.View. Every method follows the same
 * shape: the request runs on the io scheduler, its result is delivered on the Android main thread,
 * and the subscription is handed to registerDisposable from BasePresenter2. Success and failure
 * callbacks reach the view only while isViewActive() is true, so a result that arrives after the
 * view has gone is dropped. The only state shared across calls is the comment page counter used by
 * loadComments and the school id read at construction.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc.detail;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

public class KinestheticIntelligenceDetailPresenter extends BasePresenter2<KinestheticIntelligenceDetailContract.View> implements KinestheticIntelligenceDetailContract.Presenter  {

    /**
     * Number of comments asked for per page in every loadComments request.
     */
    private static final int PAGE_COUNT = 10;
    /**
     * Next comment page to request; starts at 1, is reset to 1 by a refresh and is advanced only
     * after a page has been delivered to an active view.
     */
    private int pageNum = 1;

    /**
     * Read once when the presenter is constructed, so a school id changed in DataRepository
     * afterwards is not seen here; only deleteCourse uses it.
     */
    private String schoolId = DataRepository.getInstance().getSchoolId();;


    public KinestheticIntelligenceDetailPresenter(KinestheticIntelligenceDetailContract.View view) {
        super(view);
    }

    @Override
    public void addCollect(String courseId) {
        // Requests getCourseInfo for the course; the returned value is not passed on, the view is
        // only told the call succeeded, and failures go to onOptionFail with the code and display
        // message from the ApiException.
        registerDisposable(DataRepository
                .getInstance()
                .getCourseInfo(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewActive()) {
                        getView().onCollectSucceed();
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()){
                            getView().onOptionFail(e.getCode(),e.getDisplayMessage());
                        }
                    }
                }));

    }

    @Override
    public void addComment(String reply_id, String jsons, String id) {
        // reComment receives the arguments as reply_id, id, jsons, which differs from the order of
        // this method's parameters, so keep that mapping if either signature changes.
        registerDisposable(DataRepository
                .getInstance()
                .reComment(reply_id,id,jsons)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewActive()) {
                        getView().onAddCommentSucceed();
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()){
                            getView().onError(e.getCode(),e.getDisplayMessage());
                        }
                    }
                }));
    }


    @Override
    public void checkCourse(String courseId) {
        // Uses the same getSchoolMessage call as checkCourseShare; the two differ only in which
        // view callbacks get the result and the failure, here onCheckCourse and onCheckFail.
        registerDisposable(DataRepository
                .getInstance()
                .getSchoolMessage(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(schoolCheckResult -> {
                    if (isViewActive()) {
                        getView().onCheckCourse(schoolCheckResult);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()){
                            getView().onCheckFail(e.getCode(),e.getDisplayMessage());
                        }
                    }
                }));

    }



    @Override
    public void checkCourseShare(String courseId) {
        registerDisposable(DataRepository
                .getInstance()
                .getSchoolMessage(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkResult -> {
                    if (isViewActive()) {
                        getView().onCheckCourseShare(checkResult);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        // Unlike checkCourse, a failure here is reported through the shared
                        // onOptionFail callback instead of onCheckFail.
                        if(isViewActive()){
                            getView().onOptionFail(e.getCode(),e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void deleteCourse(String courseId) {
        // The school id sent with the course id comes from the field captured at construction, not
        // from a fresh DataRepository lookup.
        registerDisposable(DataRepository
                .getInstance()
                .favoriteStatus(schoolId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> {
                    if (isViewActive()) {
                        getView().onDeleteSuccess();
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()){
                            getView().onOptionFail(e.getCode(),e.getDisplayMessage());
                        }
                    }
                }));

    }

    @Override
    public void favoriteOrNotComment(String courseId, String commentd) {
        registerDisposable(DataRepository
                .getInstance()
                .getCommentCount(courseId, commentd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewActive()) {
                        // The comment id is echoed back alongside the result, letting the view
                        // tell which comment the response belongs to.
                        getView().onPariseSucceed(commentd,result);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()){
                            getView().onOptionFail(e.getCode(),e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void loadComments(String courseId, Boolean loadMore ) {

        // A refresh restarts at page 1, while a load-more uses the current pageNum as is; loadMore
        // must be non-null because it is unboxed here and again in the success callback.
        if (!loadMore) {
            pageNum = 1;

        }

        registerDisposable(DataRepository
                .getInstance()
                .getCourseComments(courseId, pageNum, PAGE_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (isViewActive()) {


                        // The same loadMore flag given at call time decides whether the records
                        // replace the list or are appended to it.
                        if (!loadMore) {
                            getView().refreshSuccess(entity.records);
                        } else {
                            getView().loadMoreSuccess(entity.records);
                        }

                        // noMore can follow either a refresh or a load-more, so a first page with
                        // no next page both fills the list and ends paging in one pass.
                        if (!entity.hasNextPage()) {
                            getView().noMore();
                        }
                        // Advancing only here means a failed request, or one that finishes after
                        // the view is gone, leaves pageNum unchanged, so repeating the call asks
                        // for the same page. Example: a refresh loads page 1 and sets pageNum to
                        // 2; a load-more then requests page 2, and if it fails pageNum stays 2.
                        pageNum++;
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()){
                            getView().onError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void loadRecommend(String courseId, long recommendOffset){
        registerDisposable(DataRepository
                .getInstance()
                .getCourseList(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(blockData -> {
                    if (isViewActive()) {
                        getView().onLoadRecommend(blockData);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()){
                            // Recommendation failures carry no code or message to the view;
                            // onRecommentError is called with no arguments.
                            getView().onRecommentError();
                        }
                    }
                }));
    }

    @Override
    public void removeComment(String courseId, String s) {

        // s+"" gives the same text as s, or the string "null" when s is null; that same value is
        // then passed to onRemoveCommentSucceed.
        registerDisposable(DataRepository
                .getInstance()
                .shieldStatus(courseId, s+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewActive()) {
                        getView().onRemoveCommentSucceed(s+"");
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()){
                            getView().onError(e.getCode(),e.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void sendComment(String courseId, String content) {

        registerDisposable(DataRepository
                .getInstance()
                .sendComment(courseId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(kinestheticIntelligenceComment -> {
                    if (isViewActive()) {
                        // The comment object returned by sendComment is handed straight to the
                        // view, while failures share onError with addComment, removeComment and
                        // loadComments.
                        getView().onSendCommentSucceed(kinestheticIntelligenceComment);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if(isViewActive()){
                            getView().onError(e.getCode(),e.getDisplayMessage());
                        }
                    }
                }));

    }
}
