// Stand-in for DBFlow's DatabaseStatement (4.x API): a compiled statement whose ? placeholders are bound by position.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindStringOrNull(int index, String value);

    void bindLong(int index, long value);
}
