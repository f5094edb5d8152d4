/*
 * Carries two on/off flags for camera devices, both false until set.
 */
package com.belvotia.core.data.entity;

/**
 * 描述：摄像头设备是否打开
 */
public class CameraDeviceIsOpenEntity {

    public boolean cameraDeviceIsOpen;
    public boolean commonCameraDeviceIsOpen;//普通摄像头

}
