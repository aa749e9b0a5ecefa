// Stand-in for DBFlow's SQLOperator (4.x API): a condition that writes itself into a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends the condition with ? placeholders to sql and its values, in order, to args. */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
