// Stand-in for DBFlow's Operator (4.x API): "column = value", used as a condition or as a column's new value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    public String columnName() {
        return column;
    }

    public T value() {
        return value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        if (value == null) {
            sql.append(column).append(" IS NULL");
        } else {
            sql.append(column).append("=?");
            args.add(value);
        }
    }
}
