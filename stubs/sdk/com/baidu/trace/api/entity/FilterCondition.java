/*
 * Stand-in for the Baidu trace SDK's entity filter (not the real SDK): the entity names, and the
 * time in seconds since which an entity must have reported a point.
 */
package com.baidu.trace.api.entity;

import java.util.ArrayList;
import java.util.List;

public class FilterCondition {

    private List<String> entityNames = new ArrayList<>();
    private long activeTime;

    public void setEntityNames(List<String> entityNames) {
        this.entityNames = entityNames;
    }

    public List<String> getEntityNames() {
        return entityNames;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public long getActiveTime() {
        return activeTime;
    }
}
