/*
 * Stand-in for the push SDK's pass-through message (not the real SDK): the payload bytes the
 * sender transmitted.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
