/*
 * Holds the status code and message shared by all response wrappers; subclasses add a data field.
 */
package com.belvotia.core.data.base;

public class BaseResponse {

    public int code;

    public String msg;

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Success means a code of exactly 200; any other value, including 0, is a failure.
     */
    public boolean isBizOK(){
        return this.code == 200;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
