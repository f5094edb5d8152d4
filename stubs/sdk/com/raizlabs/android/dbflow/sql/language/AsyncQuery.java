// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/**
 * A query run on the transaction thread, its result handed to the callback on the main thread.
 */
public class AsyncQuery<T> {
    private final Where<T> where;
    private QueryTransaction.QueryResultSingleCallback<T> singleCallback;

    AsyncQuery(Where<T> where) {
        this.where = where;
    }

    public AsyncQuery<T> querySingleResultCallback(QueryTransaction.QueryResultSingleCallback<T> callback) {
        singleCallback = callback;
        return this;
    }

    public void execute() {
        new QueryTransaction<>(where, singleCallback).execute();
    }
}
