// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * The generated bridge between a model class and its table. Its compiled insert, update and delete
 * statements, with the model's values bound, do the writes.
 */
public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    /**
     * Saves the models this one refers to, before this one is written.
     */
    public void saveForeignKeys(T model, DatabaseWrapper wrapper) {
    }

    DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean exists(T model) {
        return exists(model, getWritableDatabase());
    }

    /**
     * Updates the model's row when one with its primary key exists, else inserts it.
     */
    public boolean save(T model, DatabaseWrapper wrapper) {
        return exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) != -1;
    }

    /**
     * Unlike DBFlow, which after a successful insert writes the new row id back into the model's
     * auto-increment field and notifies model-change listeners, this stub only returns the
     * statement's row id, which is -1 on failure.
     */
    public long insert(T model, DatabaseWrapper wrapper) {
        saveForeignKeys(model, wrapper);
        try (DatabaseStatement statement = wrapper.compileStatement(getCompiledStatementQuery())) {
            bindToInsertStatement(statement, model, 0);
            return statement.executeInsert();
        }
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        saveForeignKeys(model, wrapper);
        try (DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery())) {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }

    /**
     * Unlike DBFlow, this stub notifies no model-change listener after an update or a delete.
     */
    public boolean delete(T model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(getDeleteStatementQuery())) {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }
}
