// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;

/**
 * Runs a query on the transaction thread and hands its result to the callback on the main thread.
 */
public class QueryTransaction<T> {
    public interface QueryResultSingleCallback<T> {
        void onSingleQueryResult(QueryTransaction transaction, T result);
    }

    private static Handler queue;

    private final Where<T> where;
    private final QueryResultSingleCallback<T> singleCallback;

    public QueryTransaction(Where<T> where, QueryResultSingleCallback<T> singleCallback) {
        this.where = where;
        this.singleCallback = singleCallback;
    }

    private void run() {
        T result = where.querySingle();
        if (singleCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> singleCallback.onSingleQueryResult(this, result));
        }
    }

    public void execute() {
        synchronized (QueryTransaction.class) {
            // A queue whose thread has quit refuses the post: start a new one.
            if (queue == null || !queue.post(this::run)) {
                HandlerThread thread = new HandlerThread("DBFlow Transaction Queue");
                thread.start();
                queue = new Handler(thread.getLooper());
                queue.post(this::run);
            }
        }
    }
}
