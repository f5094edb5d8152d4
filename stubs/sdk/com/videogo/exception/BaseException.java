/*
 * Stand-in for the Ezviz SDK's checked exception (not the real SDK).
 */
package com.videogo.exception;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
