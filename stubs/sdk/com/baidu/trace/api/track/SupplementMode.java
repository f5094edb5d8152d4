/*
 * Stand-in for the Baidu trace SDK's gap filling mode (not the real SDK): the stand-in fills no
 * gaps.
 */
package com.baidu.trace.api.track;

public enum SupplementMode {
    no_supplement
}
