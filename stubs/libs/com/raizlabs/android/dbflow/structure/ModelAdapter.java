// Stand-in for DBFlow's ModelAdapter (4.x API): what a generated *_Table class tells about its model's table.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * The database definition passed in is ignored by this stub, while DBFlow's own adapter uses it to
 * look up the table's configuration.
 */
public abstract class ModelAdapter<TModel> {

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract Class<TModel> getModelClass();

    /** The table's name, quoted. */
    public abstract String getTableName();

    public abstract TModel newInstance();

    public abstract Property getProperty(String columnName);

    public abstract void updateAutoIncrement(TModel model, Number id);

    /**
     * Abstract in this stub, so every table adapter must supply it; DBFlow's ModelAdapter instead
     * has a default that throws for tables without an auto-increment key.
     */
    public abstract Number getAutoIncrementingId(TModel model);

    public abstract String getAutoIncrementingColumnName();

    public abstract ModelSaver<TModel> createSingleModelSaver();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues contentValues, TModel model);

    public abstract void bindToContentValues(ContentValues contentValues, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /** The CREATE TABLE statement, run when the table is first used. */
    public abstract String getCreationQuery();

    /** Fills model from the cursor's current row. */
    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);
}
