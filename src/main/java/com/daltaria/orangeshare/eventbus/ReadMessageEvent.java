package com.daltaria.orangeshare.eventbus;

/**
 * The notice at this list position was read.
 */
public class ReadMessageEvent {

    public final int index;

    public ReadMessageEvent(int index) {
        this.index = index;
    }
}
