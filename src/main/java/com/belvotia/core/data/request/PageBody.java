/*
 * Paging pair that defaults to 10 per page and page 1.
 */
package com.belvotia.core.data.request;

public class PageBody {

    public int count = 10 ;
    public int pageNum = 1;

    public PageBody() {
    }

    /**
     * Takes count before pageNum.
     */
    public PageBody(int count, int pageNum) {
        this.count = count;
        this.pageNum = pageNum;
    }
}
