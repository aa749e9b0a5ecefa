// Stand-in for DBFlow's DatabaseWrapper (4.x API): the open Android SQLite database the statements run on.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    /** Runs a statement with its values bound to the ? placeholders in order. */
    public void execSQL(String sql, Object[] args) {
        database.execSQL(sql, args);
    }

    /** Runs a query with its values bound (as text) to the ? placeholders in order. */
    public Cursor rawQuery(String sql, Object[] args) {
        String[] texts = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            texts[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return database.rawQuery(sql, texts);
    }
}
