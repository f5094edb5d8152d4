/*
 * Wraps a list payload with the status code and message from BaseResponse, so calls that return
 * several items share one result shape.
 */
package com.belvotia.core.data.base;

import java.util.ArrayList;
import java.util.List;

public class ArrayResponse<T> extends BaseResponse {

    public List<T> data = new ArrayList<>();

    public ArrayResponse(int code, String msg, List<T> data) {
        super(code, msg);
        // Replaces the default empty list, so a null argument leaves data null.
        this.data = data;
    }

    @Override
    public String toString() {
        return "ArrayResponse{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
