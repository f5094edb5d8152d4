// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), not the real library: only what the app calls.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Starts a query. A select leads to rows (queryList, querySingle) or to their count (count,
 * hasData), which is why select() and selectCountOf() start alike; delete() leads to DELETE.
 */
public class SQLite {
    public static Select select() {
        return new Select();
    }

    public static Select selectCountOf() {
        return new Select();
    }

    public static Delete delete() {
        return new Delete();
    }
}
