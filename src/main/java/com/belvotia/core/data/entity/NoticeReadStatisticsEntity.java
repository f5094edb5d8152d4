/*
 * Splits a notice's audience into ReadDetailEntity lists of users who read it and users who have
 * not, both started empty by the constructor so neither is null.
 */
package com.belvotia.core.data.entity;

import java.util.ArrayList;
import java.util.List;

public class NoticeReadStatisticsEntity {
    public List<ReadDetailEntity> readUsers;
    public List<ReadDetailEntity> unreadUsers;

    public NoticeReadStatisticsEntity() {
        this.readUsers = new ArrayList<>();
        this.unreadUsers = new ArrayList<>();
    }
}
