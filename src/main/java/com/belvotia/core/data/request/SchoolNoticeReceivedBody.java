/*
 * Holds paging fields and a range; the constructor sets all three and replaces the 10 and 1
 * defaults.
 */
package com.belvotia.core.data.request;

public class SchoolNoticeReceivedBody {

    public int count = 10;
    public int pageNum = 1;
    public int range;

    public SchoolNoticeReceivedBody(int count, int pageNum, int range) {
        this.count = count;
        this.pageNum = pageNum;
        this.range = range;
    }
}
