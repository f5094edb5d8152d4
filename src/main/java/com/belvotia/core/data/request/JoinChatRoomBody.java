/*
 * Carries a device number and a channel number as strings, both stored unchanged.
 */
package com.belvotia.core.data.request;

public class JoinChatRoomBody {
    public String deviceNo;
    public String channelNo;

    public JoinChatRoomBody(String deviceNo, String channelNo) {
        this.deviceNo = deviceNo;
        this.channelNo = channelNo;
    }
}
