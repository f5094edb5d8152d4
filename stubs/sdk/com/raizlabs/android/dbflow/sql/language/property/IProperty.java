// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column of a table, as written in a query.
 */
public interface IProperty {
    String getQuery();
}
