/*
 * Event carrying a tab index, fixed at construction with no setter.
 */
package com.daltaria.orangeshare.eventbus;

public class ChangeTabEvent {

    private int index;

    public ChangeTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
