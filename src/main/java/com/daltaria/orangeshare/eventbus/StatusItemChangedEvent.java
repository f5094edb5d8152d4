/*
 * Event pairing a StatusItemEntity with a Boolean isdelete flag; both are public and set by the
 * constructor.
 */
package com.daltaria.orangeshare.eventbus;

import com.belvotia.core.data.db.StatusItemEntity;

public class StatusItemChangedEvent {
    public StatusItemEntity status;
    public Boolean          isdelete;

    public StatusItemChangedEvent(StatusItemEntity status, Boolean isdelete) {
        this.status = status;
        this.isdelete = isdelete;
    }
}
