/*
 * Receives the contact list fetched by RecipientPresenter.loadTeachers and keeps only the staff
 * entries chosen by TeacherFilterConsumer. While the view is active, it passes them to the view.
 */
package com.belvotia.core.send.recipient;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.db.UserInformationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Teacher load consumer.
 */
final class TeacherLoadConsumer implements io.reactivex.functions.Consumer {
    private final RecipientPresenter presenter;

    private TeacherLoadConsumer(RecipientPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Create a consumer.
     *
     * @param presenter the presenter
     * @return the consumer
     */
    public static io.reactivex.functions.Consumer create(RecipientPresenter presenter) {
        return new TeacherLoadConsumer(presenter);
    }

    @Override
    public void accept(Object response) throws Exception {
        List<UserInformationEntity> user_list = (List<UserInformationEntity>) response;
        // TeacherFilterConsumer adds each kept user to this list; if none match, the view still
        // receives it empty.
        List<UserInformationEntity> teachers = new ArrayList<>();
        ListUtils.forEachItem(user_list, TeacherFilterConsumer.create(teachers));
        // Filtering runs even when the view is gone; only the delivery is skipped.
        if (presenter.isViewActive()) {
            presenter.getView().onLoadTeacherInfo(teachers);
        }
    }
}
