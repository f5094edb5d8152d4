/*
 * Stand-in for the Baidu trace SDK's entity list answer (not the real SDK).
 */
package com.baidu.trace.api.entity;

import java.util.List;

public class EntityListResponse {

    private final List<EntityInfo> entities;

    public EntityListResponse(List<EntityInfo> entities) {
        this.entities = entities;
    }

    public List<EntityInfo> getEntities() {
        return entities;
    }
}
