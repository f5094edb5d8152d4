/*
 * Stand-in for the Baidu trace SDK's entity list query (not the real SDK).
 */
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseRequest;

public class EntityListRequest extends BaseRequest {

    private FilterCondition filterCondition = new FilterCondition();

    public void setFilterCondition(FilterCondition filterCondition) {
        this.filterCondition = filterCondition;
    }

    public FilterCondition getFilterCondition() {
        return filterCondition;
    }
}
