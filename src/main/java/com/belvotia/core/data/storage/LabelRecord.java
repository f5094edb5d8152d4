package com.belvotia.core.data.storage;

/**
 * A label apart from its row: what LabelStore saves and finds.
 */
public class LabelRecord {
    public String key;
    public String value;
    public String notes;

    public LabelRecord(String key, String value, String notes) {
        this.key = key;
        this.value = value;
        this.notes = notes;
    }
}
