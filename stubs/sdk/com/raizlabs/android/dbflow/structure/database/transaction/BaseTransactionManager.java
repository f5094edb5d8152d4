// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

/**
 * The transaction side of one database: its queue of models to save.
 */
public class BaseTransactionManager {
    private final DBBatchSaveQueue saveQueue = new DBBatchSaveQueue();

    public DBBatchSaveQueue getSaveQueue() {
        return saveQueue;
    }
}
