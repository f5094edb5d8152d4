/*
 * Row model for the LabelEntity table: a string key with a value and notes.
 */
package com.belvotia.core.data.storage;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 实体
 */
public class LabelEntity extends BaseModel {
    public String key;
    public String value;
    public String notes;
}
