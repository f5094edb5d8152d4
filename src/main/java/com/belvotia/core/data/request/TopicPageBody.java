/*
 * Paging fields together with a name.
 */
package com.belvotia.core.data.request;

public class TopicPageBody {

    public int count = 10;
    public int pageNum = 1;
    public String name;

    /**
     * Takes pageNum before count, the reverse of PageBody; the arguments replace both defaults.
     */
    public TopicPageBody(int pageNum, int count, String name) {
        this.count = count;
        this.pageNum = pageNum;
        this.name = name;
    }

    /**
     * Prints name under the label childName.
     */
    @Override
    public String toString() {
        return "TopicPageBody{" +
                "count=" + count +
                ", pageNum=" + pageNum +
                ", childName='" + name + '\'' +
                '}';
    }
}
