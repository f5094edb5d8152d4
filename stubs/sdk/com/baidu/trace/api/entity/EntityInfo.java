/*
 * Stand-in for the Baidu trace SDK's entity (not the real SDK): its name and latest position.
 */
package com.baidu.trace.api.entity;

public class EntityInfo {

    private final String entityName;
    private final LatestLocation latestLocation;

    public EntityInfo(String entityName, LatestLocation latestLocation) {
        this.entityName = entityName;
        this.latestLocation = latestLocation;
    }

    public LatestLocation getLatestLocation() {
        return latestLocation;
    }
}
