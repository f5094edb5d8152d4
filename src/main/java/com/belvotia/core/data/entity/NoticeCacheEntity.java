/*
 * Holds a notice's title, content, picture list string, attend flag and selected classes and
 * teachers as a DBFlow BaseModel, stored through NoticeCacheEntity_Table in a table keyed by
 * userId.
 */
package com.belvotia.core.data.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class NoticeCacheEntity extends BaseModel implements Serializable{

    public String userId;
    public String title;
    public String content;
    public String piclist;
    public boolean isAddToAttend;
    public String selectedClasses;
    public String selectedTeachers;

}
