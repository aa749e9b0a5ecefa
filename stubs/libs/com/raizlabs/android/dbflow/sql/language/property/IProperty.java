// Stand-in for DBFlow's IProperty (4.x API): a column handle that can be named in a query.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The quoted column name. */
    String getQuery();
}
