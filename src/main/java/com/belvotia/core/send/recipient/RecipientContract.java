package com.belvotia.core.send.recipient;

import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.ClassEntity;

import java.util.List;

/**
 * Contract for choosing recipients. Staff come from the contacts request, and classes come from
 * getSchool.
 */
public interface RecipientContract {
    interface View2 extends com.belvotia.core.mvp.View2 {
        void onLoadTeacherInfo(List<UserInformationEntity> teachers);
        void onLoadClasses(List<ClassEntity> list);
        void onRequestError(String errorMessage);
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void loadTeachers();
        void loadClasses();
    }
}
