package com.belvotia.core.data.request;

public class CloseApplyBody {
    public String id;

    /**
     * Wraps a single id string, stored exactly as passed.
     */
    public CloseApplyBody(String id) {
        this.id = id;
    }
}
