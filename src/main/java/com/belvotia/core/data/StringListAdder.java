/*
 * Implements a_2's onItem by forwarding each item, cast to String, with a list captured at
 * creation, to a static DataRepository helper.
 */
package com.belvotia.core.data;

import cn.alviro.xui.m.n.a_2;

import java.util.List;

final class StringListAdder implements a_2 {

    private final List items;

    private StringListAdder(List items) {
        this.items = items;
    }

    public static a_2 create(List items) {
        return new StringListAdder(items);
    }

    @Override
    public void onItem(Object itemEntity) {
        DataRepository.access$9700(
                this.items,
                (String) itemEntity);
    }
}
