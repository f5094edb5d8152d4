/*
 * Plain record of one teacher's ranking entry with id, name, logo URL and int score; toString
 * labels the name as childName.
 */
package com.belvotia.core.data.response;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class RankingData {
    public long teacherId;
    public String name;
    public String logoUrl;
    public int score;

    @Override
    public String toString() {
        return "RankingData{" +
                "teacherId=" + teacherId +
                ", childName='" + name + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", score=" + score +
                '}';
    }
}
