/*
 * Marker event with no fields; its class type is the whole message.
 */
package com.daltaria.orangeshare.eventbus;

public class GetClassEvent {

    public GetClassEvent() {
    }
}
