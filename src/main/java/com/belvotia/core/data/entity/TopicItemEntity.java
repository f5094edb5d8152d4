/*
 * Public-field record of a topic id, a join count and a name.
 */
package com.belvotia.core.data.entity;

public class TopicItemEntity {
    public int id;
    public int joinCount;
    public String name;

    /**
     * The printed text labels id as childId and name as childName.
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
