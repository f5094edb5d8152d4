/*
 * Unchecked exception holding a numeric code, the raw message returned by getMessage, and a
 * display message that every constructor looks up from ErrorMessages by code.
 */
package com.belvotia.core.net.exception;

import com.belvotia.core.error.ErrorMessages;

public class ApiException extends RuntimeException {
    private int code;
    private String msg;
    private String displayMessage;


    /**
     * With no message given, the looked-up text serves as both the message and the display
     * message.
     */
    public ApiException(int code) {
        this.code = code;
        this.displayMessage = ErrorMessages.getErrorMessage(code);
        this.msg = displayMessage;
    }

    public ApiException(int code, String msg) {
        this.code = code;
        this.msg = msg;
        this.displayMessage = ErrorMessages.getErrorMessage(code);
    }

    /**
     * Copies the code and message; BizException has already filled a blank message from the same
     * lookup.
     */
    public ApiException(BizException exception) {
        this.code = exception.getCode();
        this.msg = exception.getMessage();
        this.displayMessage = ErrorMessages.getErrorMessage(code);
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public String toString() {
        return "ApiException{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", displayMessage='" + displayMessage + '\'' +
                '}';
    }
}
