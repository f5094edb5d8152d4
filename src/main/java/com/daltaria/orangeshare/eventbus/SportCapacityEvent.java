/*
 * Event carrying a single long id, set by the constructor and replaceable through
 * setSportCapacityId.
 */
package com.daltaria.orangeshare.eventbus;

/**
 * 营养餐订单状态到期倒计时处理
 */

public class SportCapacityEvent {

    private long SportCapacityId;

    public SportCapacityEvent(long id) {

        this.SportCapacityId = id;
    }

    public long getSportCapacityId(){
        return SportCapacityId;
    }

    public void setSportCapacityId(long id){
        this.SportCapacityId = id;
    }

}
