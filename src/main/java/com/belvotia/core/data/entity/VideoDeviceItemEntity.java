/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.belvotia.core.data.entity;

public class VideoDeviceItemEntity {
}
