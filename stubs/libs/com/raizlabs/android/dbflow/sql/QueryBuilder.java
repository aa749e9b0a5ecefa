// Stand-in for DBFlow's QueryBuilder (4.x API): only its name-quoting helper is used.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Puts a name in back-ticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }
}
