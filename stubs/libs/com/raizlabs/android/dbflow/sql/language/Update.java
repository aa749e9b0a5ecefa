// Stand-in for DBFlow's Update (4.x API): an UPDATE of a model's table, waiting for its new values.
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {

    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    /** Each value is a column's eq(newValue). */
    public Set<T> set(SQLOperator... values) {
        return new Set<T>(table, values);
    }
}
