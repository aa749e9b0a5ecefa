// Stand-in for DBFlow's AutoIncrementModelSaver (4.x API): the ModelSaver type for tables with an auto-increment key.
package com.raizlabs.android.dbflow.sql.saveable;

public class AutoIncrementModelSaver<TModel> extends ModelSaver<TModel> {
}
