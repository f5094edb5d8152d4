package com.belvotia.core.send.recipient;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.type.UserType;

import java.util.List;

/**
 * The type Teacher filter consumer.
 */
final class TeacherFilterConsumer implements ListUtils.ItemCallback {
    /**
     * Caller-supplied list that matching users are added to in place.
     */
    private final List teachers;

    private TeacherFilterConsumer(List teachers) {
        this.teachers = teachers;
    }

    /**
     * Create an item callback.
     *
     * @param teachers the teachers
     * @return the item callback
     */
    public static ListUtils.ItemCallback create(List teachers) {
        return new TeacherFilterConsumer(teachers);
    }

    @Override
    public void onItem(Object item) {
        UserInformationEntity user = (UserInformationEntity) item;
        UserType type = UserType.parse(user.role);
        // only staff roles are collected
        switch (type) {
            case KINDERGARTEN_LEADER:
            case TEACHER:
            case ADMINISTRATOR:
                // Users are added in the order the callback sees them. Duplicates in the input
                // stay duplicated.
                teachers.add(user);
                break;
        }
    }
}
