// Stand-in for DBFlow's Where (4.x API): a query over a model's table narrowed by AND-ed conditions.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final String head;
    private final Class<T> table;
    private final SQLOperator[] conditions;

    Where(String head, Class<T> table, SQLOperator[] conditions) {
        this.head = head;
        this.table = table;
        this.conditions = conditions;
    }

    /** Whether the query finds anything: a count above 0, or any row for other selects. */
    public boolean hasData(DatabaseWrapper wrapper) {
        DatabaseDefinition database = DatabaseDefinition.current();
        if (wrapper == null) {
            wrapper = database.getWritableDatabase();
        }
        StringBuilder sql = new StringBuilder(head).append(" FROM ")
                .append(database.getModelAdapter(table).getTableName());
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < conditions.length; i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(sql, args);
        }
        Cursor cursor = wrapper.rawQuery(sql.toString(), args.toArray());
        try {
            return cursor.moveToFirst() && (!head.startsWith("SELECT COUNT(") || cursor.getLong(0) > 0);
        } finally {
            cursor.close();
        }
    }
}
