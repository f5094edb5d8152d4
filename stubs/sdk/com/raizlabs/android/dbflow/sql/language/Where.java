// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions, order and limit of a query, and the calls that run it. Every value is bound as a
 * parameter.
 */
public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<Object> args = new ArrayList<>();
    private String orderBy = "";
    private String limit = "";

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy += (orderBy.isEmpty() ? " ORDER BY " : ",") + property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    public Where<T> limit(int count) {
        limit = " LIMIT " + count;
        return this;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private String query(String start) {
        StringBuilder query = new StringBuilder(start).append(" FROM ").append(adapter().getTableName());
        args.clear();
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    private DatabaseStatement compile(DatabaseWrapper database, String query) {
        DatabaseStatement statement = database.compileStatement(query);
        for (int i = 0; i < args.size(); i++) {
            statement.bindObject(i + 1, args.get(i));
        }
        return statement;
    }

    private List<T> load(String limit) {
        String query = query("SELECT *") + orderBy + limit;
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(args.get(i));
        }
        ModelAdapter<T> adapter = adapter();
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = FlowManager.getDatabaseForTable(from.table).getWritableDatabase().rawQuery(query, values)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public List<T> queryList() {
        return load(limit);
    }

    public T querySingle() {
        // This stub leaves the Where's own limit untouched, unlike DBFlow, which sets it to 1, so
        // later queries on the same Where are cut to one row there.
        List<T> models = load(limit.isEmpty() ? " LIMIT 1" : limit);
        return models.isEmpty() ? null : models.get(0);
    }

    public long count(DatabaseWrapper database) {
        try (DatabaseStatement statement = compile(database, query("SELECT COUNT(*)"))) {
            return statement.simpleQueryForLong();
        }
    }

    public long count() {
        return count(FlowManager.getDatabaseForTable(from.table).getWritableDatabase());
    }

    public boolean hasData(DatabaseWrapper database) {
        return count(database) > 0;
    }

    /**
     * Runs a delete; a select has nothing to run without reading its rows.
     */
    public void execute() {
        if (from.delete) {
            DatabaseWrapper database = FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
            try (DatabaseStatement statement = compile(database, query("DELETE"))) {
                statement.executeUpdateDelete();
            }
        }
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }
}
