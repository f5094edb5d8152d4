/*
 * Reads and writes labels by key through the LabelEntity table, copying between LabelEntity rows
 * and LabelRecord values.
 */
package com.belvotia.core.data.storage;

import cn.alviro.xui.util.StringUtil;

import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * 标签
 */
public final class LabelStore {
    /**
     * 寻找标签
     */
    public static LabelRecord findLabel(String key) {
        // querySingle gives null when no row has this key.
        LabelEntity entity = SQLite.select()
                .from(LabelEntity.class)
                .where(LabelEntity_Table.keyColumn.eq(key))
                .querySingle();
        // Returns a new LabelRecord copied from the row, or null when there is no row.
        return entity != null ? new LabelRecord(entity.key, entity.value, entity.notes) : null;
    }

    /**
     * 保存标签
     */
    public static void saveLabel(LabelRecord label) {
        // A null label or a blank key is ignored, and nothing is written.
        if (label != null && !StringUtil.isBlank(label.key)) {
            LabelEntity entity = new LabelEntity();
            entity.key = label.key;
            entity.value = label.value;
            entity.notes = label.notes;
            // DBFlow save updates the row when the key exists and inserts it otherwise.
            entity.save();
        }
    }
}
