// Stand-in for DBFlow's ModelSaver (4.x API): the type a table adapter names for saving single models.
package com.raizlabs.android.dbflow.sql.saveable;

public class ModelSaver<TModel> {
}
