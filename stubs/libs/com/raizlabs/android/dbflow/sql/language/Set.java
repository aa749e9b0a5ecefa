// Stand-in for DBFlow's Set (4.x API): an UPDATE with its new column values, applied to every row of the table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public class Set<T> {

    private final Class<T> table;
    private final SQLOperator[] values;

    Set(Class<T> table, SQLOperator[] values) {
        this.table = table;
        this.values = values;
    }

    /** Runs the UPDATE. */
    public void query() {
        if (values.length == 0) {
            return;
        }
        DatabaseDefinition database = DatabaseDefinition.current();
        StringBuilder sql = new StringBuilder("UPDATE ").append(database.getModelAdapter(table).getTableName()).append(" SET ");
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            Operator<?> value = (Operator<?>) values[i];
            sql.append(i > 0 ? "," : "").append(value.columnName()).append("=?");
            args[i] = value.value();
        }
        database.getWritableDatabase().execSQL(sql.toString(), args);
    }
}
