/*
 * Carries a page number and a per-page count, both plain ints.
 */
package com.belvotia.core.data.request;

public class StatusFavoriteBody {
    public int pageNum;
    public int count;

    public StatusFavoriteBody(int pageNum, int count) {
        this.pageNum = pageNum;
        this.count = count;
    }
}
