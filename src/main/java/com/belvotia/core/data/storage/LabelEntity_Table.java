/*
 * DBFlow adapter that maps LabelEntity to the LabelEntity table, which has three text columns
 * (key, value, notes) with key as the primary key. It supplies the SQL for create, insert, update
 * and delete. It binds entity fields to the ? slots of those statements in column order. The
 * Object-typed overrides at the end cast to LabelEntity and call the typed methods, so passing any
 * other model throws ClassCastException.
 */
package com.belvotia.core.data.storage;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * 表操作
 */
public final class LabelEntity_Table extends ModelAdapter {
    /**
     * Column properties used to build typed conditions, such as keyColumn.eq(key) in
     * LabelStore.findLabel.
     */
    public static final Property<String> keyColumn = new Property<>(LabelEntity.class, "key");

    public static final Property<String> valueColumn = new Property<>(LabelEntity.class, "value");

    public static final Property<String> notesColumn = new Property<>(LabelEntity.class, "notes");

    /**
     * Same order as the insert statement's columns and the bind order in bindInsertArgs.
     */
    public static final IProperty[] allColumns = new IProperty[] {keyColumn, valueColumn, notesColumn};

    @Override
    public final Class<LabelEntity> getModelClass() {
        return LabelEntity.class;
    }

    public LabelEntity_Table(DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    @Override
    public final Property getProperty(String columnName) {
        Property<String> property;
        // quoteIfNeeded wraps a bare name in backticks, so both "key" and "`key`" match the first
        // case; any other name throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`key`":
                property = keyColumn;
                break;
            case "`value`":
                property = valueColumn;
                break;
            case "`notes`":
                property = notesColumn;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. " +
                        "Ensure you are calling the correct table's column");
        }
        return property;
    }

    @Override
    public final String getTableName() {
        return "`LabelEntity`";
    }

    @Override
    public final String getCreationQuery() {
        // Because key is the primary key, each key maps to at most one row.
        return "CREATE TABLE IF NOT EXISTS `LabelEntity`(`key` TEXT, `value` TEXT, `notes` TEXT, PRIMARY KEY(`key`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `LabelEntity`(`key`,`value`,`notes`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The key is both set and used in WHERE, so the row is found by the entity's current key
        // and its key stays the same.
        return "UPDATE `LabelEntity` SET `key`=?,`value`=?,`notes`=? WHERE `key`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `LabelEntity` WHERE `key`=?";
    }

    /**
     * Builds the condition key = entity.key; existsIn and the adapter's primary-condition override
     * both use it.
     */
    public final OperatorGroup primaryKeyCondition(LabelEntity entity) {
        OperatorGroup group = OperatorGroup.clause();
        group.and(keyColumn.eq(entity.key));
        return group;
    }

    /**
     * Reads each column by name from the current cursor row into the entity's fields.
     */
    public final void loadFromCursor(FlowCursor cursor, LabelEntity entity) {
        entity.key = cursor.getStringOrDefault("key");
        entity.value = cursor.getStringOrDefault("value");
        entity.notes = cursor.getStringOrDefault("notes");
    }

    /**
     * The statement's slots are 1 + start to 3 + start; for example, start 0 binds key, value and
     * notes to slots 1, 2 and 3. Null fields are bound as SQL NULL.
     */
    public final void bindInsertArgs(DatabaseStatement statement, LabelEntity entity, int start) {
        statement.bindStringOrNull(1 + start, entity.key);
        statement.bindStringOrNull(2 + start, entity.value);
        statement.bindStringOrNull(3 + start, entity.notes);
    }

    /**
     * Counts rows whose key equals entity.key and returns true when that count query yields data.
     */
    public final boolean existsIn(LabelEntity entity, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(LabelEntity.class).where(this.primaryKeyCondition(entity)).hasData(wrapper);
    }

    public final void putValues(ContentValues values, LabelEntity entity) {
        // ContentValues keys use the backtick-quoted column names.
        values.put("`key`", entity.key);
        values.put("`value`", entity.value);
        values.put("`notes`", entity.notes);
    }

    /**
     * Slots 1 to 3 fill the SET list and slot 4 fills the WHERE key, all taken from the same
     * entity.
     */
    public final void bindUpdateArgs(DatabaseStatement statement, LabelEntity entity) {
        statement.bindStringOrNull(1, entity.key);
        statement.bindStringOrNull(2, entity.value);
        statement.bindStringOrNull(3, entity.notes);
        statement.bindStringOrNull(4, entity.key);
    }

    public final void bindDeleteArgs(DatabaseStatement statement, LabelEntity entity) {
        statement.bindStringOrNull(1, entity.key);
    }

    public final LabelEntity newModel() {
        return new LabelEntity();
    }

    /**
     * The untyped overrides below cast their Object argument to LabelEntity before delegating.
     */
    @Override
    public Object newInstance() {
        return newModel();
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object o) {
        loadFromCursor(flowCursor,(LabelEntity)o);
    }

    @Override
    public boolean exists(Object o, DatabaseWrapper databaseWrapper) {
        return existsIn((LabelEntity)o, databaseWrapper);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object o) {
        bindDeleteArgs(databaseStatement, (LabelEntity)o);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object o) {
        putValues(contentValues, (LabelEntity)o);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object o, int position) {
        bindInsertArgs(databaseStatement, (LabelEntity)o, position);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object o) {
        bindUpdateArgs(databaseStatement, (LabelEntity)o);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object o) {
        return primaryKeyCondition((LabelEntity)o);
    }
}
