/*
 * Wraps a single payload object of any type, which may be null, together with the status code and
 * message from BaseResponse.
 */
package com.belvotia.core.data.base;

public class ObjectResponse<T> extends BaseResponse {

    public T data;

    public ObjectResponse(int code, String msg, T data) {
        super(code, msg);
        this.data = data;
    }

    @Override
    public String toString() {
        return "ObjectResponse{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
