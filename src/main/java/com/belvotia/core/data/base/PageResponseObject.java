/*
 * Holds one page of records plus its paging counters, and copies both into a PageEntity. Each
 * record that implements DataToEntity is converted into its entity form during that copy.
 */
package com.belvotia.core.data.base;

import cn.alviro.xui.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PageResponseObject<T> {

    public List<T> records = new ArrayList<>();

    public long total;

    public long size;

    public long pageNum;

    public boolean hasNextPage;

    /**
     * Overwrites the paging fields of results but appends to its records rather than replacing
     * them. Records that do not implement DataToEntity are skipped without notice, so results can
     * end up with fewer records than this page holds.
     */
    public void output(PageEntity results) {
        results.total = this.total;
        results.size = this.size;
        results.current = this.pageNum;
        results.nextPage = this.hasNextPage;
        ListUtils.forEachItem(records, temp -> {
            if (temp instanceof DataToEntity) {
                DataToEntity converter = (DataToEntity) temp;
                results.records.add(converter.convert());
            }
        });
    }

    @Override
    public String toString() {
        return "PageResponseObject{" +
                "records=" + records +
                ", total=" + total +
                ", size=" + size +
                ", pageNum=" + pageNum +
                ", hasNextPage=" + hasNextPage +
                '}';
    }
}
