/*
 * Stand-in for the Baidu trace SDK's the coordinate type of returned points (not the real SDK).
 */
package com.baidu.trace.model;

public enum CoordType {
    bd09ll
}
