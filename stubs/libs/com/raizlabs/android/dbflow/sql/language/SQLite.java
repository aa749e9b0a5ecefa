// Stand-in for DBFlow's SQLite (4.x API): where the select, count, insert, update and delete statements start.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    /** SELECT the given columns, or all of them when none are given. */
    public static Select select(IProperty... properties) {
        return new Select("SELECT " + columns(properties));
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select("SELECT COUNT(" + columns(properties) + ")");
    }

    public static <T> Insert<T> insert(Class<T> table) {
        return new Insert<T>(table);
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<T>(table);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<T>("DELETE", table);
    }

    private static String columns(IProperty[] properties) {
        if (properties.length == 0) {
            return "*";
        }
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            sql.append(i > 0 ? "," : "").append(properties[i].getQuery());
        }
        return sql.toString();
    }
}
