// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Collection;

/**
 * Saves models of any registered class, each through its own adapter.
 */
public class DBBatchSaveQueue {
    @SuppressWarnings("unchecked")
    public void addAll2(Collection<?> models) {
        for (Object model : models) {
            ModelAdapter<Object> adapter = FlowManager.getInstanceAdapter(model.getClass());
            adapter.save(model, FlowManager.getDatabaseForTable(model.getClass()).getWritableDatabase());
        }
    }
}
