/*
 * Stand-in for com.codec.encode.ByteEncoder, a byte encoder that no reachable registry serves:
 * encode(byte[]) gives the Base64 text of the bytes, without line breaks.
 */
package com.codec.encode;

import android.util.Base64;

public class ByteEncoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
