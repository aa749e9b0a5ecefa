// Stand-in for DBFlow's Property (4.x API): a typed column handle making "column = value" conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String column;

    public Property(Class<?> table, String columnName) {
        column = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return column;
    }

    public Operator<T> eq(T value) {
        return new Operator<T>(column, value);
    }
}
