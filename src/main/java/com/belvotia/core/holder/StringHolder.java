/*
 * Wraps one String in a public, reassignable field; null is stored as given.
 */
package com.belvotia.core.holder;

/**
 * 文字的Holder
 */
public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
