// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * A model whose row is written through the adapter registered for its class. It holds no state, so
 * it adds nothing when the model is turned into JSON.
 */
public class BaseModel {
    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getInstanceAdapter(getClass());
    }

    public boolean save() {
        return save(adapter().getWritableDatabase());
    }

    public boolean save(DatabaseWrapper wrapper) {
        return adapter().save(this, wrapper);
    }

    public long insert() {
        return adapter().insert(this, adapter().getWritableDatabase());
    }

    public boolean update() {
        return adapter().update(this, adapter().getWritableDatabase());
    }

    public boolean delete() {
        return adapter().delete(this, adapter().getWritableDatabase());
    }

    public boolean exists() {
        return adapter().exists(this);
    }
}
