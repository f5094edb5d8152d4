/*
 * Stand-in for the Baidu trace SDK's the order of returned track points by time (not the real SDK).
 */
package com.baidu.trace.model;

public enum SortType {
    asc, desc
}
