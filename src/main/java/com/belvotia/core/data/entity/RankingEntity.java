/*
 * One ranking row: a teacher id, name, logo URL and integer score, all set through the single
 * constructor; the fields stay public and can be reassigned.
 */
package com.belvotia.core.data.entity;

public class RankingEntity {

    public long teacherId;
    public String name;
    public String logoUrl;
    public int score;

    public RankingEntity(long teacherId, String name, String logoUrl, int score) {
        this.teacherId = teacherId;
        this.name = name;
        this.logoUrl = logoUrl;
        this.score = score;
    }

    @Override
    public String toString() {
        return "RankingEntity{" +
                "teacherId=" + teacherId +
                ", childName='" + name + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", score=" + score +
                '}';
    }
}
