/*
 * Implements a_2's onItem by passing each item, cast to UserInformationEntity, plus a list
 * captured by create, to a static DataRepository helper.
 */
package com.belvotia.core.data;

import cn.alviro.xui.m.n.a_2;

import com.belvotia.core.data.db.UserInformationEntity;

import java.util.List;

final class UserInfoListAdder implements a_2 {

    /**
     * The same list reference goes with every item.
     */
    private final List items;

    private UserInfoListAdder(List items) {
        this.items = items;
    }

    public static a_2 create(List items) {
        return new UserInfoListAdder(items);
    }

    @Override
    public void onItem(Object itemEntity) {
        DataRepository.access$8800(
                this.items,
                (UserInformationEntity) itemEntity);
    }
}
