/*
 * Declares the contract between the contact list screen and its presenter: the presenter loads,
 * syncs and removes contacts, and the view receives lists, state changes, errors and waiting
 * dialog calls.
 */
package com.daltaria.orangeshare.ui.contact;

import com.belvotia.core.data.db.ContactEntity;

import java.util.List;

public interface ContactListContract {

    interface View extends com.belvotia.core.mvp.View2 {

        /**
         * Receives the complete sorted list, which replaces whatever is currently shown.
         */
        void onLoadContact(List<ContactEntity> contacts);

        void onRemoveContactSuccess(ContactEntity contact);

        void onShowLoading();

        void onShowEmpty();

        void onShowError();

        void onRequestError(String msg);

        void onShowWaitingDialog();

        void onCloseWaitingDialog();
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void syncContactFromServer();

        void loadLocalCache();

        /**
         * Result arrives through onRemoveContactSuccess or onRequestError.
         */
        void removeContact(ContactEntity contact);
    }
}
