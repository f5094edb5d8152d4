/*
 * Row model for banner records: an id key, an owning user id, a picture, a link and an integer
 * type, read and written through BannerEntity_Table.
 */
package com.belvotia.core.data.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BannerEntity extends BaseModel {

    public long id;

    public String userId;

    public String picture;

    public String link;

    public int type;

    /**
     * Leaves out id and userId.
     */
    @Override
    public String toString() {
        return "BannerEntity{" +
                "picture='" + picture + '\'' +
                ", link='" + link + '\'' +
                ", type=" + type +
                '}';
    }
}
