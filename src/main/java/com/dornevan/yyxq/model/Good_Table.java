/*
 * Maps the Good model to a SQLite table of 27 columns: twenty-five text fields, an integer `num`
 * and an auto-incrementing `id` key. The static Property handles name each column for building
 * queries, and getProperty turns a column name back into its handle. Writes use four parameterized
 * SQL strings, each paired with a bind method whose placeholder order must match that string's
 * column list. Reads copy a cursor row back into a Good. The id column links the parts: one insert
 * string leaves it for SQLite to assign, updateAutoIncrement stores an assigned id in the model,
 * and update, delete and exists all find the row by it.
 */
package com.dornevan.yyxq.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Good_Table extends ModelAdapter<Good> {


    /**
     * Each handle's name must match the column spelled in getCreationQuery and the key read in
     * loadFromCursor; otherwise a query built from it names a column that does not exist.
     */
    public static final Property<String> gName = new Property<String>(Good.class, "gName");

    public static final Property<String> gDes = new Property<String>(Good.class, "gDes");

    public static final Property<Integer> num = new Property<Integer>(Good.class, "num");

    /**
     * The only Long handle and the primary key; getPrimaryConditionClause compares against it.
     */
    public static final Property<Long> id = new Property<Long>(Good.class, "id");

    /**
     * The spelling extraCoumen is the real column name in every SQL string below, so renaming only
     * this handle would break both queries and cursor reads.
     */
    public static final Property<String> extraCoumen = new Property<String>(Good.class, "extraCoumen");

    public static final Property<String> name = new Property<String>(Good.class, "name");

    public static final Property<String> idCard = new Property<String>(Good.class, "idCard");

    public static final Property<String> idImgA_person = new Property<String>(Good.class, "idImgA_person");

    public static final Property<String> idImgB_person = new Property<String>(Good.class, "idImgB_person");

    public static final Property<String> carImgA_person = new Property<String>(Good.class, "carImgA_person");

    public static final Property<String> carImgB_person = new Property<String>(Good.class, "carImgB_person");

    public static final Property<String> carInfo = new Property<String>(Good.class, "carInfo");

    public static final Property<String> carName = new Property<String>(Good.class, "carName");

    public static final Property<String> carPhone = new Property<String>(Good.class, "carPhone");

    public static final Property<String> carNumber = new Property<String>(Good.class, "carNumber");

    public static final Property<String> carArea = new Property<String>(Good.class, "carArea");

    public static final Property<String> idImgA_car = new Property<String>(Good.class, "idImgA_car");

    public static final Property<String> idImgB_car = new Property<String>(Good.class, "idImgB_car");

    public static final Property<String> carImgA_car = new Property<String>(Good.class, "carImgA_car");

    public static final Property<String> carImgB_car = new Property<String>(Good.class, "carImgB_car");

    public static final Property<String> companyName = new Property<String>(Good.class, "companyName");

    public static final Property<String> companyPerson = new Property<String>(Good.class, "companyPerson");

    public static final Property<String> companyPhone = new Property<String>(Good.class, "companyPhone");

    public static final Property<String> idImgA_company = new Property<String>(Good.class, "idImgA_company");

    public static final Property<String> idImgB_company = new Property<String>(Good.class, "idImgB_company");

    public static final Property<String> carImgA_company = new Property<String>(Good.class, "carImgA_company");

    public static final Property<String> carImgB_company = new Property<String>(Good.class, "carImgB_company");

    /**
     * Lists all 27 handles in the column order of getCreationQuery and the SET list of
     * getUpdateStatementQuery, with id fourth; the two insert strings use a different order that
     * either omits id or puts it first.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{gName, gDes, num, id, extraCoumen, name, idCard, idImgA_person, idImgB_person, carImgA_person, carImgB_person, carInfo, carName, carPhone, carNumber, carArea, idImgA_car, idImgB_car, carImgA_car, carImgB_car, companyName, companyPerson, companyPhone, idImgA_company, idImgB_company, carImgA_company, carImgB_company};

    /**
     * The definition is passed to ModelAdapter, which ties this adapter to that database; all
     * column metadata is static and shared by every instance.
     */
    public Good_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Good> getModelClass() {
        return Good.class;
    }

    /**
     * Returned already backtick-quoted, matching the quoted table name inside every SQL string
     * here.
     */
    @Override
    public final String getTableName() {
        return "`Good`";
    }

    @Override
    public final Good newInstance() {
        return new Good();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so gName and `gName` reach the same case;
        // String switch matching is case-sensitive, so GNAME becomes `GNAME` and falls through to
        // the exception.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName) {

            case "`gName`": {
                return gName;
            }

            case "`gDes`": {
                return gDes;
            }

            case "`num`": {
                return num;
            }

            case "`id`": {
                return id;
            }

            case "`extraCoumen`": {
                return extraCoumen;
            }

            case "`name`": {
                return name;
            }

            case "`idCard`": {
                return idCard;
            }

            case "`idImgA_person`": {
                return idImgA_person;
            }

            case "`idImgB_person`": {
                return idImgB_person;
            }

            case "`carImgA_person`": {
                return carImgA_person;
            }

            case "`carImgB_person`": {
                return carImgB_person;
            }

            case "`carInfo`": {
                return carInfo;
            }

            case "`carName`": {
                return carName;
            }

            case "`carPhone`": {
                return carPhone;
            }

            case "`carNumber`": {
                return carNumber;
            }

            case "`carArea`": {
                return carArea;
            }

            case "`idImgA_car`": {
                return idImgA_car;
            }

            case "`idImgB_car`": {
                return idImgB_car;
            }

            case "`carImgA_car`": {
                return carImgA_car;
            }

            case "`carImgB_car`": {
                return carImgB_car;
            }

            case "`companyName`": {
                return companyName;
            }

            case "`companyPerson`": {
                return companyPerson;
            }

            case "`companyPhone`": {
                return companyPhone;
            }

            case "`idImgA_company`": {
                return idImgA_company;
            }

            case "`idImgB_company`": {
                return idImgB_company;
            }

            case "`carImgA_company`": {
                return carImgA_company;
            }

            case "`carImgB_company`": {
                return carImgB_company;
            }

            // Any name outside these 27 columns, such as a column from another table, ends here
            // instead of returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Stores an id obtained from the database in the model; longValue keeps the full 64-bit value,
     * so a returned 42 sets model.id to 42.
     */
    @Override
    public final void updateAutoIncrement(Good model, Number id) {
        model.id = id.longValue();
    }

    /**
     * exists treats any value of 0 or below as not yet stored.
     */
    @Override
    public final Number getAutoIncrementingId(Good model) {
        return model.id;
    }

    /**
     * Unquoted, unlike the names in the SQL strings, and it must equal the `id` column declared
     * AUTOINCREMENT in getCreationQuery.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Works with the two insert strings below: one leaves out id so SQLite assigns it, and the
     * other supplies id explicitly.
     */
    @Override
    public final ModelSaver<Good> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills ContentValues for an insert where SQLite chooses the id: every column except id is
     * put, with keys backtick-quoted like the SQL strings. A null field is put as null, so its
     * column is written as SQL NULL rather than skipped.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Good model) {

        contentValues.put("`gName`", model.gName != null ? model.gName : null);

        contentValues.put("`gDes`", model.gDes != null ? model.gDes : null);

        contentValues.put("`num`", model.num);

        contentValues.put("`extraCoumen`", model.extraCoumen != null ? model.extraCoumen : null);

        contentValues.put("`name`", model.name != null ? model.name : null);

        contentValues.put("`idCard`", model.idCard != null ? model.idCard : null);

        contentValues.put("`idImgA_person`", model.idImgA_person != null ? model.idImgA_person : null);

        contentValues.put("`idImgB_person`", model.idImgB_person != null ? model.idImgB_person : null);

        contentValues.put("`carImgA_person`", model.carImgA_person != null ? model.carImgA_person : null);

        contentValues.put("`carImgB_person`", model.carImgB_person != null ? model.carImgB_person : null);

        contentValues.put("`carInfo`", model.carInfo != null ? model.carInfo : null);

        contentValues.put("`carName`", model.carName != null ? model.carName : null);

        contentValues.put("`carPhone`", model.carPhone != null ? model.carPhone : null);

        contentValues.put("`carNumber`", model.carNumber != null ? model.carNumber : null);

        contentValues.put("`carArea`", model.carArea != null ? model.carArea : null);

        contentValues.put("`idImgA_car`", model.idImgA_car != null ? model.idImgA_car : null);

        contentValues.put("`idImgB_car`", model.idImgB_car != null ? model.idImgB_car : null);

        contentValues.put("`carImgA_car`", model.carImgA_car != null ? model.carImgA_car : null);

        contentValues.put("`carImgB_car`", model.carImgB_car != null ? model.carImgB_car : null);

        contentValues.put("`companyName`", model.companyName != null ? model.companyName : null);

        contentValues.put("`companyPerson`", model.companyPerson != null ? model.companyPerson : null);

        contentValues.put("`companyPhone`", model.companyPhone != null ? model.companyPhone : null);

        contentValues.put("`idImgA_company`", model.idImgA_company != null ? model.idImgA_company : null);

        contentValues.put("`idImgB_company`", model.idImgB_company != null ? model.idImgB_company : null);

        contentValues.put("`carImgA_company`", model.carImgA_company != null ? model.carImgA_company : null);

        contentValues.put("`carImgB_company`", model.carImgB_company != null ? model.carImgB_company : null);
    }

    /**
     * Full-row variant: puts id first, then reuses bindToInsertValues for the other 26 columns, so
     * any change to the insert binding applies here as well.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, Good model) {
        contentValues.put("`id`", model.id);
        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds the 26 non-id columns in the exact order of getInsertStatementQuery, shifted by start.
     * With start 0, gName lands on placeholder 1 and carImgB_company on 26. bindToStatement passes
     * 1, which moves them to 2 and 27, behind id. A column added to the query must be bound here
     * at the same position.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Good model, int start) {
        sqLiteStatement.bindStringOrNull(1 + start, model.gName);
        sqLiteStatement.bindStringOrNull(2 + start, model.gDes);
        // num uses the integer binding, matching its INTEGER column.
        sqLiteStatement.bindLong(3 + start, model.num);
        sqLiteStatement.bindStringOrNull(4 + start, model.extraCoumen);
        sqLiteStatement.bindStringOrNull(5 + start, model.name);
        sqLiteStatement.bindStringOrNull(6 + start, model.idCard);
        sqLiteStatement.bindStringOrNull(7 + start, model.idImgA_person);
        sqLiteStatement.bindStringOrNull(8 + start, model.idImgB_person);
        sqLiteStatement.bindStringOrNull(9 + start, model.carImgA_person);
        sqLiteStatement.bindStringOrNull(10 + start, model.carImgB_person);
        sqLiteStatement.bindStringOrNull(11 + start, model.carInfo);
        sqLiteStatement.bindStringOrNull(12 + start, model.carName);
        sqLiteStatement.bindStringOrNull(13 + start, model.carPhone);
        sqLiteStatement.bindStringOrNull(14 + start, model.carNumber);
        sqLiteStatement.bindStringOrNull(15 + start, model.carArea);
        sqLiteStatement.bindStringOrNull(16 + start, model.idImgA_car);
        sqLiteStatement.bindStringOrNull(17 + start, model.idImgB_car);
        sqLiteStatement.bindStringOrNull(18 + start, model.carImgA_car);
        sqLiteStatement.bindStringOrNull(19 + start, model.carImgB_car);
        sqLiteStatement.bindStringOrNull(20 + start, model.companyName);
        sqLiteStatement.bindStringOrNull(21 + start, model.companyPerson);
        sqLiteStatement.bindStringOrNull(22 + start, model.companyPhone);
        sqLiteStatement.bindStringOrNull(23 + start, model.idImgA_company);
        sqLiteStatement.bindStringOrNull(24 + start, model.idImgB_company);
        sqLiteStatement.bindStringOrNull(25 + start, model.carImgA_company);
        sqLiteStatement.bindStringOrNull(26 + start, model.carImgB_company);
    }

    /**
     * Binds the insert string that lists id first: id goes to placeholder 1, and the other 26
     * columns follow through a start offset of 1.
     */
    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, Good model) {
        sqLiteStatement.bindLong(1, model.id);
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    /**
     * Fills the 28 placeholders of getUpdateStatementQuery: the 27 SET values in table column
     * order, then the WHERE key.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Good model) {
        sqLiteStatement.bindStringOrNull(1, model.gName);
        sqLiteStatement.bindStringOrNull(2, model.gDes);
        sqLiteStatement.bindLong(3, model.num);
        // id also appears fourth in the SET list, so the row's key is rewritten with its own
        // value.
        sqLiteStatement.bindLong(4, model.id);
        sqLiteStatement.bindStringOrNull(5, model.extraCoumen);
        sqLiteStatement.bindStringOrNull(6, model.name);
        sqLiteStatement.bindStringOrNull(7, model.idCard);
        sqLiteStatement.bindStringOrNull(8, model.idImgA_person);
        sqLiteStatement.bindStringOrNull(9, model.idImgB_person);
        sqLiteStatement.bindStringOrNull(10, model.carImgA_person);
        sqLiteStatement.bindStringOrNull(11, model.carImgB_person);
        sqLiteStatement.bindStringOrNull(12, model.carInfo);
        sqLiteStatement.bindStringOrNull(13, model.carName);
        sqLiteStatement.bindStringOrNull(14, model.carPhone);
        sqLiteStatement.bindStringOrNull(15, model.carNumber);
        sqLiteStatement.bindStringOrNull(16, model.carArea);
        sqLiteStatement.bindStringOrNull(17, model.idImgA_car);
        sqLiteStatement.bindStringOrNull(18, model.idImgB_car);
        sqLiteStatement.bindStringOrNull(19, model.carImgA_car);
        sqLiteStatement.bindStringOrNull(20, model.carImgB_car);
        sqLiteStatement.bindStringOrNull(21, model.companyName);
        sqLiteStatement.bindStringOrNull(22, model.companyPerson);
        sqLiteStatement.bindStringOrNull(23, model.companyPhone);
        sqLiteStatement.bindStringOrNull(24, model.idImgA_company);
        sqLiteStatement.bindStringOrNull(25, model.idImgB_company);
        sqLiteStatement.bindStringOrNull(26, model.carImgA_company);
        sqLiteStatement.bindStringOrNull(27, model.carImgB_company);
        // The final placeholder is the WHERE `id`=? condition; a model whose id matches no row
        // updates nothing.
        sqLiteStatement.bindLong(28, model.id);
    }

    /**
     * Only the key is bound; a model whose id matches no row deletes nothing.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Good model) {
        sqLiteStatement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out of the column list so AUTOINCREMENT assigns it: 26 columns and 26
        // placeholders.
        return "INSERT INTO `Good`(`gName`,`gDes`,`num`,`extraCoumen`,`name`,`idCard`,`idImgA_person`,`idImgB_person`,`carImgA_person`,`carImgB_person`,`carInfo`,`carName`,`carPhone`,`carNumber`,`carArea`,`idImgA_car`,`idImgB_car`,`carImgA_car`,`carImgB_car`,`companyName`,`companyPerson`,`companyPhone`,`idImgA_company`,`idImgB_company`,`carImgA_company`,`carImgB_company`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The same insert with id first: 27 columns and 27 placeholders, for a model that already
        // holds its id.
        return "INSERT INTO `Good`(`id`,`gName`,`gDes`,`num`,`extraCoumen`,`name`,`idCard`,`idImgA_person`,`idImgB_person`,`carImgA_person`,`carImgB_person`,`carInfo`,`carName`,`carPhone`,`carNumber`,`carArea`,`idImgA_car`,`idImgB_car`,`carImgA_car`,`carImgB_car`,`companyName`,`companyPerson`,`companyPhone`,`idImgA_company`,`idImgB_company`,`carImgA_company`,`carImgB_company`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Good` SET `gName`=?,`gDes`=?,`num`=?,`id`=?,`extraCoumen`=?,`name`=?,`idCard`=?,`idImgA_person`=?,`idImgB_person`=?,`carImgA_person`=?,`carImgB_person`=?,`carInfo`=?,`carName`=?,`carPhone`=?,`carNumber`=?,`carArea`=?,`idImgA_car`=?,`idImgB_car`=?,`carImgA_car`=?,`carImgB_car`=?,`companyName`=?,`companyPerson`=?,`companyPhone`=?,`idImgA_company`=?,`idImgB_company`=?,`carImgA_company`=?,`carImgB_company`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Good` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS means this can run again without failing on an existing table, and it also
        // means an edit here does not alter a table that already exists. AUTOINCREMENT stops
        // SQLite from reusing the id of a deleted row.
        return "CREATE TABLE IF NOT EXISTS `Good`(`gName` TEXT, `gDes` TEXT, `num` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `extraCoumen` TEXT, `name` TEXT, `idCard` TEXT, `idImgA_person` TEXT, `idImgB_person` TEXT, `carImgA_person` TEXT, `carImgB_person` TEXT, `carInfo` TEXT, `carName` TEXT, `carPhone` TEXT, `carNumber` TEXT, `carArea` TEXT, `idImgA_car` TEXT, `idImgB_car` TEXT, `carImgA_car` TEXT, `carImgB_car` TEXT, `companyName` TEXT, `companyPerson` TEXT, `companyPhone` TEXT, `idImgA_company` TEXT, `idImgB_company` TEXT, `carImgA_company` TEXT, `carImgB_company` TEXT)";
    }

    /**
     * Reads each column by its unquoted name. The OrDefault getters give a default when a column
     * is absent from the cursor or NULL, so a partial projection leaves those fields null for text
     * and 0 for num and id.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Good model) {
        model.gName = flowCursor.getStringOrDefault("gName");
        model.gDes = flowCursor.getStringOrDefault("gDes");
        model.num = flowCursor.getIntOrDefault("num");
        model.id = flowCursor.getLongOrDefault("id");
        model.extraCoumen = flowCursor.getStringOrDefault("extraCoumen");
        model.name = flowCursor.getStringOrDefault("name");
        model.idCard = flowCursor.getStringOrDefault("idCard");
        model.idImgA_person = flowCursor.getStringOrDefault("idImgA_person");
        model.idImgB_person = flowCursor.getStringOrDefault("idImgB_person");
        model.carImgA_person = flowCursor.getStringOrDefault("carImgA_person");
        model.carImgB_person = flowCursor.getStringOrDefault("carImgB_person");
        model.carInfo = flowCursor.getStringOrDefault("carInfo");
        model.carName = flowCursor.getStringOrDefault("carName");
        model.carPhone = flowCursor.getStringOrDefault("carPhone");
        model.carNumber = flowCursor.getStringOrDefault("carNumber");
        model.carArea = flowCursor.getStringOrDefault("carArea");
        model.idImgA_car = flowCursor.getStringOrDefault("idImgA_car");
        model.idImgB_car = flowCursor.getStringOrDefault("idImgB_car");
        model.carImgA_car = flowCursor.getStringOrDefault("carImgA_car");
        model.carImgB_car = flowCursor.getStringOrDefault("carImgB_car");
        model.companyName = flowCursor.getStringOrDefault("companyName");
        model.companyPerson = flowCursor.getStringOrDefault("companyPerson");
        model.companyPhone = flowCursor.getStringOrDefault("companyPhone");
        model.idImgA_company = flowCursor.getStringOrDefault("idImgA_company");
        model.idImgB_company = flowCursor.getStringOrDefault("idImgB_company");
        model.carImgA_company = flowCursor.getStringOrDefault("carImgA_company");
        model.carImgB_company = flowCursor.getStringOrDefault("carImgB_company");
    }

    /**
     * An id of 0 or below returns false at once without touching the database. Otherwise it runs a
     * COUNT query filtered by getPrimaryConditionClause and reports whether the row was found. For
     * example, id 0 gives false immediately, and id 7 gives true only if row 7 is present.
     */
    @Override
    public final boolean exists(Good model, DatabaseWrapper wrapper) {
        return model.id > 0 && SQLite.selectCountOf()
                .from(Good.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds a new group with a single condition, id equal to the model's id, which exists uses to
     * find the row.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Good model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
