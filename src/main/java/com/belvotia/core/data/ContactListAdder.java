/*
 * Implements a_2's onItem by forwarding each received item, cast to ContactData, together with a
 * list fixed at creation, to a static DataRepository helper.
 */
package com.belvotia.core.data;

import cn.alviro.xui.m.n.a_2;

import com.belvotia.core.data.response.ContactData;

import java.util.List;

final class ContactListAdder implements a_2 {

    /**
     * The same list reference is passed on every onItem call.
     */
    private final List items;

    private ContactListAdder(List items) {
        this.items = items;
    }

    public static a_2 create(List items) {
        return new ContactListAdder(items);
    }

    @Override
    public void onItem(Object itemEntity) {
        DataRepository.access$9100(
                this.items,
                (ContactData) itemEntity);
    }
}
