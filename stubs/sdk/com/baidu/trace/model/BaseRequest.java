/*
 * Stand-in for the Baidu trace SDK's query base (not the real SDK): the service, the output
 * coordinates and the page asked for, counted from 1.
 */
package com.baidu.trace.model;

public abstract class BaseRequest {

    private int tag;
    private long serviceId;
    private CoordType coordTypeOutput = CoordType.bd09ll;
    private int pageIndex = 1;
    private int pageSize = 100;

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setCoordTypeOutput(CoordType coordTypeOutput) {
        this.coordTypeOutput = coordTypeOutput;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }
}
