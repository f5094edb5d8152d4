/*
 * Supplies recipient choices to the view. loadTeachers fetches contacts through
 * DataRepository.getContacts on the RxJava IO scheduler and delivers them on the Android main
 * thread. TeacherLoadConsumer then filters the contacts and passes the staff to the view, and the
 * subscription is handed to registerDisposable. loadClasses reads classes from
 * DataRepository.getSchool directly.
 */
package com.belvotia.core.send.recipient;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.ClassEntity;
import com.belvotia.core.data.entity.SchoolEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.send.recipient.RecipientContract.Presenter;
import com.belvotia.core.send.recipient.RecipientContract.View2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class RecipientPresenter extends BasePresenter2<View2> implements Presenter {
    public RecipientPresenter(View2 view) {
        super(view);
    }

    @Override
    public void loadTeachers() {
        registerDisposable(
                DataRepository.getInstance().getContacts()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(TeacherLoadConsumer.create(this), new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException ex) {
                                // Contact failures are shown as the ApiException display message,
                                // and onLoadTeacherInfo is not called.
                                if (isViewActive()) {
                                    getView().onRequestError(ex.getDisplayMessage());
                                }
                            }
                        })
        );
    }

    @Override
    public void loadClasses() {
        // Runs synchronously with nothing to dispose. The view always receives a list, which is
        // empty when getSchool returns null.
        List<ClassEntity> classEntityList = new ArrayList<>();
        SchoolEntity school = DataRepository.getInstance().getSchool();
        if(school != null){
            // The view receives this new ArrayList filled from school.classes, never
            // school.classes itself.
            ListUtils.addAll(classEntityList,school.classes);
        }

        if(isViewActive()){
            getView().onLoadClasses(classEntityList);
        }
    }
}
