/*
 * Stand-in for the Baidu trace SDK's entity query listener (not the real SDK).
 */
package com.baidu.trace.api.entity;

public abstract class OnEntityListener {

    public void onEntityListCallback(EntityListResponse response) {
    }
}
