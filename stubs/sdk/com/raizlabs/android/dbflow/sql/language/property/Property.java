// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column of the table of a model class, from which conditions on its values are made.
 */
public class Property<T> implements IProperty {
    final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    /**
     * The value as it is stored in the column.
     */
    Object toDatabaseValue(T value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), "=", toDatabaseValue(value));
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(getQuery(), "<", toDatabaseValue(value));
    }
}
