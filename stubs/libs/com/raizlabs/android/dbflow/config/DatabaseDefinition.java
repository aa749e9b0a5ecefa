// Stand-in for DBFlow's DatabaseDefinition (4.x API): the app's one database, opened on first use from the running
// application (the app makes no init call), with the model adapters met so far and their tables.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

public class DatabaseDefinition {

    private static DatabaseDefinition current;

    private final Context application;
    private final SQLiteDatabase database;
    private final DatabaseWrapper wrapper;
    private final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private DatabaseDefinition(Context application) {
        this.application = application;
        database = application.openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        wrapper = new DatabaseWrapper(database);
    }

    /** The database of the running application, opened again when the application changed or it was closed. */
    public static synchronized DatabaseDefinition current() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application to open the database from", e);
        }
        if (application == null) {
            throw new IllegalStateException("No running application to open the database from");
        }
        if (current == null || current.application != application || !current.database.isOpen()) {
            if (current != null) {
                current.database.close();
            }
            current = new DatabaseDefinition(application);
        }
        return current;
    }

    public DatabaseWrapper getWritableDatabase() {
        return wrapper;
    }

    /** The generated adapter model.getName() + "_Table"; its table is created the first time it is met. */
    @SuppressWarnings("unchecked")
    public synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> model) {
        ModelAdapter<?> adapter = adapters.get(model);
        if (adapter == null) {
            try {
                adapter = (ModelAdapter<?>) Class.forName(model.getName() + "_Table", true, model.getClassLoader())
                        .getConstructor(DatabaseDefinition.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No table adapter for " + model.getName(), e);
            }
            database.execSQL(adapter.getCreationQuery());
            adapters.put(model, adapter);
        }
        return (ModelAdapter<T>) adapter;
    }
}
