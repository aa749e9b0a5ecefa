// Stand-in for DBFlow's Select (4.x API): the SELECT part of a query, waiting for its table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String head;

    Select(String head) {
        this.head = head;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(head, table);
    }
}
