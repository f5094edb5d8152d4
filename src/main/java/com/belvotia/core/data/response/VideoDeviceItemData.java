package com.belvotia.core.data.response;

/**
 * Declares a response type with no fields or methods.
 */
public class VideoDeviceItemData {
}
