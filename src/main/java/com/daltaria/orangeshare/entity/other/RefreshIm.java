/*
 * Carries a single boolean, read through getCount and set through setCount.
 */
package com.daltaria.orangeshare.entity.other;

public class RefreshIm {
    private boolean isRefreshIm;

    public boolean getCount() {
        return isRefreshIm;
    }

    /**
     * Unboxes the Boolean argument into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setCount(Boolean isRefreshIm) {
        this.isRefreshIm = isRefreshIm;
    }
}
