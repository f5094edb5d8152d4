package com.belvotia.core.send;

import cn.alviro.xui.util.ListUtils;

import java.util.List;

/**
 * The type Attachment item consumer.
 */
final class AttachmentItemConsumer implements ListUtils.ItemCallback {
    private final List items;

    private AttachmentItemConsumer(List items) {
        this.items = items;
    }

    /**
     * Create an item callback.
     *
     * @param items the items
     * @return the item callback
     */
    public static ListUtils.ItemCallback create(List items) {
        return new AttachmentItemConsumer(items);
    }

    @Override
    public void onItem(Object item) {
        // Each item must be a String, and any other element throws ClassCastException. The same
        // items list is passed on every call.
        NoticePresenterImpl.addItem(items, (String) item);
    }
}
