/*
 * Fetches the contact list from the server, falls back to the locally cached list on an API error,
 * and turns either list into sorted ContactEntity rows for the view. Data flows from
 * syncContactFromServer or loadLocalCache into sort, which converts and orders the entries off the
 * main thread and then calls onLoadContact on the main thread. Removal picks a repository request
 * by the contact's role, wraps it in the waiting dialog and reports success or the error's display
 * message. Every subscription is passed to registerDisposable.
 */
package com.daltaria.orangeshare.ui.contact;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import cn.alviro.xui.contact.PinyinComparator;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.ContactEntity;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import java.util.Collections;
import java.util.List;

public class ContactListPresenter extends BasePresenter2<ContactListContract.View> implements ContactListContract.Presenter {

    /**
     * Shared across calls to sort; it orders contacts by their pinyin.
     */
    private PinyinComparator pinYinComparator = new PinyinComparator();

    public ContactListPresenter(ContactListContract.View view) {
        super(view);
    }

    /**
     * Flowable.just receives a list already read by getContactList() on the calling thread, so
     * subscribeOn(io) does not move that read. It only affects the emission, which is then
     * observed on the main thread.
     */
    @Override
    public void loadLocalCache() {

        // the cached list is emitted as one item
        registerDisposable(Flowable.<List<UserInformationEntity>>just(DataRepository.getInstance().getContactList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (isViewActive()) {
                        if (ListUtils.isEmpty(data)) {
                            getView().onShowEmpty();
                        } else {
                            sort(data);
                        }
                    }
                }));
    }

    @Override
    public void removeContact(ContactEntity contact) {
        // Only role "P" takes the parent path; every other role goes to removeTeacher.
        if (contact.role.equals("P")) {
            removeParent(contact);
        } else {
            removeTeacher(contact);
        }
    }


    public void removeParent(ContactEntity entity) {
        if (isViewActive()) getView().onShowWaitingDialog();

        // On both success and error the waiting dialog opened above is closed before the outcome
        // is reported, as long as the view is still attached.
        registerDisposable(DataRepository.getInstance()
                .deleteChild(entity.userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (isViewActive()) {
                        getView().onCloseWaitingDialog();
                        getView().onRemoveContactSuccess(entity);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException errorResponse) {
                        if (isViewActive()) {
                            getView().onCloseWaitingDialog();
                            getView().onRequestError(errorResponse.getDisplayMessage());
                        }
                    }
                }));
    }

    public void removeTeacher(ContactEntity entity) {
        if (isViewActive()) getView().onShowWaitingDialog();
        // Uses the same dialog and reporting sequence as removeParent, but sends the repository's
        // addChild request with the contact's userId.
        registerDisposable(DataRepository.getInstance()
                .addChild(entity.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (isViewActive()) {
                        getView().onCloseWaitingDialog();
                        getView().onRemoveContactSuccess(entity);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException errorResponse) {
                        if (isViewActive()) {
                            getView().onCloseWaitingDialog();
                            getView().onRequestError(errorResponse.getDisplayMessage());
                        }
                    }
                }));
    }

    /**
     * Each entry is mapped to a ContactEntity on a new thread. toList then gathers them into one
     * list, so the sort and letter marking see every entry at once.
     */
    public void sort(List<UserInformationEntity> s) {
        registerDisposable(Flowable.fromIterable(s)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(data -> {
                    ContactEntity userInformation = new ContactEntity();
                    userInformation.installed = (data.isInstalled);
                    userInformation.name = (data.name);
                    // Derives the pinYin field from the name. The comparator and the letter
                    // headers both rely on it.
                    userInformation.setPingYin(data.name);
                    userInformation.setHeadIcon(data.profile);
                    userInformation.role = (data.role);
                    userInformation.tag = (data.tag);
                    userInformation.userId = (data.userId);
                    userInformation.mobile = data.mobile;
                    userInformation.showMobile = data.showMobile;
                    return userInformation;
                })
                .toList()
                .map(sorted -> {
                    // Sorts in place. Only after the sort is complete can neighbouring entries be
                    // compared for letter headers.
                    Collections.sort(sorted, pinYinComparator);
                    // The first row always shows its letter, and each later row shows it only when
                    // its pinYin differs from the previous row's (a null-tolerant comparison). For
                    // example, pinYin values A, A, B give true, false, true.
                    for (int i = 0; i < sorted.size(); i++) {
                        ContactEntity entity = sorted.get(i);
                        if (i == 0) {
                            entity.showLetter = true;
                        } else {
                            ContactEntity lastEntity = sorted.get(i - 1);
                            entity.showLetter = StringUtil.equalsNullable(lastEntity.pinYin, entity.pinYin) ? false : true;
                        }
                    }
                    return sorted;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contacts -> {
                    if (isViewActive()) {
                        getView().onLoadContact(contacts);
                    }
                }));
    }

    @Override
    public void syncContactFromServer() {
        // The loading state is shown before the request starts, and the activity has already set
        // it in onCreate as well.
        if (isViewActive()) getView().onShowLoading();
        registerDisposable(DataRepository.getInstance()
                .getContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (ListUtils.isEmpty(data)) {
                        getView().onShowEmpty();
                    } else {
                        sort(data);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException errorResponse) {
                        // A failed sync is not shown as an error. The cached list is loaded
                        // instead, and it leads to onShowEmpty if it is empty.
                        loadLocalCache();
                    }
                })
        );
    }
}
