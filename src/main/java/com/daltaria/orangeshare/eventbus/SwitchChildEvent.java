/*
 * Event carrying one ChildEntity, fixed by the constructor because there is no setter.
 */
package com.daltaria.orangeshare.eventbus;

import com.belvotia.core.data.entity.ChildEntity;

public class SwitchChildEvent {

    private ChildEntity childEntity;

    public SwitchChildEvent(ChildEntity childEntity) {
        this.childEntity = childEntity;
    }

    public ChildEntity getChildEntity() {
        return childEntity;
    }


}
