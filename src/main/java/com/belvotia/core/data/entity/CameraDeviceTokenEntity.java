/*
 * Holds two camera access token strings as public fields, and toString prints both values.
 */
package com.belvotia.core.data.entity;

/**
 * 描述：CameraDeviceTokenEntity
 */

public class CameraDeviceTokenEntity {

    public String ys7Token;//萤石Token
    public String lorrenoToken;//乐橙Token

    @Override
    public String toString() {
        return "VideoDeviceTokenEntity{" +
                "ys7Token='" + ys7Token + '\'' +
                ", lorrenoToken='" + lorrenoToken + '\'' +
                '}';
    }
}
