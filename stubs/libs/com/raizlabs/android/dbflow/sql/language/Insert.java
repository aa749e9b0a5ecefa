// Stand-in for DBFlow's Insert (4.x API): INSERT of one row with the given column values (others NULL or default).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * Binds the column values as ? arguments of one INSERT; the library's Insert writes them into its
 * SQL text instead.
 */
public class Insert<T> {

    private final Class<T> table;
    private SQLOperator[] values = new SQLOperator[0];

    Insert(Class<T> table) {
        this.table = table;
    }

    /** Each value is a column's eq(value). */
    public Insert<T> columnValues(SQLOperator... values) {
        this.values = values;
        return this;
    }

    public void execute() {
        DatabaseDefinition database = DatabaseDefinition.current();
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(database.getModelAdapter(table).getTableName());
        Object[] args = new Object[values.length];
        if (values.length == 0) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append("(");
            for (int i = 0; i < values.length; i++) {
                Operator<?> value = (Operator<?>) values[i];
                sql.append(i > 0 ? "," : "").append(value.columnName());
                marks.append(i > 0 ? ",?" : "?");
                args[i] = value.value();
            }
            sql.append(") VALUES (").append(marks).append(")");
        }
        database.getWritableDatabase().execSQL(sql.toString(), args);
    }
}
