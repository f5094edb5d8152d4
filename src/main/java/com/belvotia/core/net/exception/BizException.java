/*
 * Error code and message parsed from a server reply; a blank message is replaced by the
 * ErrorMessages text for the code.
 */
package com.belvotia.core.net.exception;

import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.error.ErrorMessages;

/**
 * desc: 业务返回的Exception
 */
public class BizException extends RuntimeException {
    private int    code;
    private String msg;

    public BizException(int code, String msg) {
        super("code: " + code + ", message: " + msg);

        this.code = code;
        this.msg = msg;
        if (StringUtil.isBlank(msg)) {
            this.msg = ErrorMessages.getErrorMessage(code);
        }
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    /**
     * Code 200 is success; any other value, including 0, counts as an error, which is what
     * ApiErrorConverterFactory checks before throwing.
     */
    public boolean isBizError() {
        return code != 200;
    }

    @Override
    public String toString() {
        return "BizException{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
