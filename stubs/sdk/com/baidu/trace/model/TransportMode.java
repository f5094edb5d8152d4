/*
 * Stand-in for the Baidu trace SDK's the way the tracked entity moves (not the real SDK).
 */
package com.baidu.trace.model;

public enum TransportMode {
    driving
}
