/*
 * Turns a topic response into a TopicItemEntity by copying its id, name and join count unchanged.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.TopicItemEntity;

public class TopicItemData implements DataToEntity<TopicItemEntity>{
    public int id;
    public int joinCount;
    public String name;

    @Override
    public TopicItemEntity convert() {
        TopicItemEntity entity = new TopicItemEntity();
        entity.id = id;
        entity.name = name;
        entity.joinCount = joinCount;
        return entity;
    }

    /**
     * The labels in this string differ from the field names: id is printed as childId and name as
     * childName.
     */
    @Override
    public String toString() {
        return "TopicItemEntity{" +
                "childId=" + id +
                ", joinCount=" + joinCount +
                ", childName='" + name + '\'' +
                '}';
    }
}
