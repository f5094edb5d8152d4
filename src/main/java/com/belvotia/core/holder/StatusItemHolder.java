/*
 * Holds a single StatusItemEntity in a public, reassignable field.
 */
package com.belvotia.core.holder;

import com.belvotia.core.data.db.StatusItemEntity;

/**
 * 说说的Holder
 */
public class StatusItemHolder {
    public StatusItemEntity statusItem;

    public StatusItemHolder(StatusItemEntity item) {
        // Null is stored as given.
        this.statusItem = item;
    }
}
