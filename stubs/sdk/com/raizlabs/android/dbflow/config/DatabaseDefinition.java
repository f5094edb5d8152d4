// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.BaseTransactionManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One database file, described by a generated subclass: its name, version and tables. The tables are
 * created from each adapter's creation query when the file is created or its version rises.
 */
public abstract class DatabaseDefinition {
    private final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    private final BaseTransactionManager transactionManager = new BaseTransactionManager();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper database;

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter.getModelClass(), this);
        modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    public abstract boolean isForeignKeysSupported();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public ModelAdapter getModelAdapter(Class<?> table) {
        return modelAdapters.get(table);
    }

    public BaseTransactionManager getTransactionManager() {
        return transactionManager;
    }

    synchronized void open(Context context) {
        helper = new SQLiteOpenHelper(context, getDatabaseName() + ".db", null, getDatabaseVersion()) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            // On a version rise this stub only runs each creation query again and applies no
            // migrations, unlike DBFlow, which runs its registered migrations after the creations.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db);
            }
        };
        database = new DatabaseWrapper(helper.getWritableDatabase());
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter modelAdapter : modelAdapters.values()) {
            db.execSQL(modelAdapter.getCreationQuery());
        }
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            database = null;
        }
    }

    /**
     * This stub throws until FlowManager.init has opened the database, unlike DBFlow, which opens
     * it on first use.
     */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            throw new IllegalStateException(getDatabaseName() + " is not open: call FlowManager.init first");
        }
        return database;
    }
}
