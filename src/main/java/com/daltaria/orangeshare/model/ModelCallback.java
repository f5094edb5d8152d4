/*
 * Error channel extended by each of the order model's callback interfaces.
 */
package com.daltaria.orangeshare.model;

public interface ModelCallback {
    void onModelError(int errorCode, String errorMessage);
}
