// Stand-in for DBFlow's From (4.x API): a SELECT or DELETE over a model's table, run as it is or narrowed with where().
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class From<T> {

    private final String head;
    private final Class<T> table;

    From(String head, Class<T> table) {
        this.head = head;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<T>(head, table, conditions);
    }

    /** The first row as a model, or null when the table is empty. */
    public T querySingle() {
        DatabaseDefinition database = DatabaseDefinition.current();
        ModelAdapter<T> adapter = database.getModelAdapter(table);
        FlowCursor cursor = new FlowCursor(database.getWritableDatabase()
                .rawQuery(head + " FROM " + adapter.getTableName() + " LIMIT 1", new Object[0]));
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /** Runs the statement (a DELETE removes every row). */
    public void execute() {
        DatabaseDefinition database = DatabaseDefinition.current();
        String tableName = database.getModelAdapter(table).getTableName();
        database.getWritableDatabase().execSQL(head + " FROM " + tableName, new Object[0]);
    }
}
