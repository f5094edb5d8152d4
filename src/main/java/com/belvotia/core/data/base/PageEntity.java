/*
 * Holds one page of records with its paging counters; NoticePagePresenter reads records and
 * hasNextPage to fill a list and to stop paging.
 */
package com.belvotia.core.data.base;

import java.util.ArrayList;
import java.util.List;

/**
 * One converted page of a paged result, filled by PageResponseObject.output.
 */
public class PageEntity<T> {

    /**
     * Starts empty, so an unfilled page reads as empty, not null.
     */
    public List<T> records = new ArrayList<>();

    public long total;

    public long size;

    public long current;

    public boolean nextPage;

    public boolean hasNextPage() {
        return nextPage;
    }

    @Override
    public String toString() {
        return "PageEntity{" +
                "records=" + records +
                ", total=" + total +
                ", size=" + size +
                ", current=" + current +
                ", nextPage=" + nextPage +
                '}';
    }
}
