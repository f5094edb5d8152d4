/*
 * Stand-in for the COS v4 upload SDK's region end points (not the real SDK): the one region the
 * app names.
 */
package com.tencent.cos.common;

public enum COSEndPoint {
    COS_SH
}
