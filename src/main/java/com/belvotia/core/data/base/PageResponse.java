/*
 * Wraps one page of results with a status code and message; toString prints only the page object
 * and leaves out code and msg.
 */
package com.belvotia.core.data.base;

public class PageResponse<T> extends BaseResponse {

    public PageResponseObject<T> data = new PageResponseObject<>();

    public PageResponse(int code, String msg, PageResponseObject<T> data) {
        super(code, msg);
        this.data = data;
    }

    @Override
    public String toString() {
        return "PageResponse{" +
                "data=" + data +
                '}';
    }
}
