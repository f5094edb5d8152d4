// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Loads the app's generated database holder by name, opens each database it describes and answers
 * which database and adapter serve a model class.
 */
public final class FlowManager {
    private static Context context;
    private static volatile DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * Opens every registered database on the application's context; a second call with the same
     * context keeps the databases already open.
     */
    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == FlowManager.context) {
            return;
        }
        if (holder != null) {
            for (DatabaseDefinition database : holder.getDatabases()) {
                database.close();
            }
        }
        FlowManager.context = appContext;
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The generated database holder could not be loaded", e);
        }
        // This stub opens every database during init, unlike DBFlow, which by default opens each
        // one on first use.
        for (DatabaseDefinition database : holder.getDatabases()) {
            database.open(appContext);
        }
    }

    private static DatabaseHolder getHolder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return holder;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = getHolder().getDatabaseForTable(table);
        // A class with no database gives IllegalArgumentException in this stub, unlike DBFlow,
        // which throws its InvalidDBConfiguration.
        if (database == null) {
            throw new IllegalArgumentException("No database holds the table of " + table.getName());
        }
        return database;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = getHolder().getDatabase(databaseClass);
        if (database == null) {
            throw new IllegalArgumentException("No database is associated with " + databaseClass.getName());
        }
        return database;
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> databaseClass) {
        return getDatabase(databaseClass).getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).getModelAdapter(table);
    }

    public static ModelAdapter getInstanceAdapter(Class<?> table) {
        return getDatabaseForTable(table).getModelAdapter(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
