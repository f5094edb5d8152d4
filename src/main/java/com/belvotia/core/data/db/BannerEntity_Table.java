/*
 * Maps BannerEntity objects to the SQLite table `BannerEntity` for DBFlow. It declares one
 * Property per column, binds model fields into insert, update and delete statements, and fills
 * models from cursor rows. It also builds the id-only clause that exists relies on. The column
 * order id, userId, picture, link, type is shared by ALL_COLUMN_PROPERTIES, the CREATE and INSERT
 * SQL, and each bind method, so a new column has to go in the same position in all of them.
 */
package com.belvotia.core.data.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify.
 */
public final class BannerEntity_Table extends ModelAdapter<BannerEntity> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(BannerEntity.class, "id");

  public static final Property<String> userId = new Property<String>(BannerEntity.class, "userId");

  public static final Property<String> picture = new Property<String>(BannerEntity.class, "picture");

  public static final Property<String> link = new Property<String>(BannerEntity.class, "link");

  public static final Property<Integer> type = new Property<Integer>(BannerEntity.class, "type");

  /**
   * Listed in the same order as the INSERT columns; getAllColumnProperties returns this array as
   * is.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userId,picture,link,type};

  public BannerEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BannerEntity> getModelClass() {
    return BannerEntity.class;
  }

  @Override
  public final String getTableName() {
    return "`BannerEntity`";
  }

  @Override
  public final BannerEntity newInstance() {
    return new BannerEntity();
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BannerEntity model) {
    // Matches on id alone, so two models with the same id count as the same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BannerEntity model,
      int start) {
    // Positions are offset by start: with start 0, id binds at 1 and type at 5, matching the five
    // placeholders of the INSERT.
    statement.bindLong(start + 1, model.id);
    // Null strings are bound as SQL NULL, unlike the numeric fields, which always carry a value.
    statement.bindStringOrNull(start + 2, model.userId);
    statement.bindStringOrNull(start + 3, model.picture);
    statement.bindStringOrNull(start + 4, model.link);
    statement.bindLong(start + 5, model.type);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BannerEntity model) {
    // Positions 1 to 5 fill the SET list and position 6 fills WHERE id=?. Because both take
    // model.id, this statement can rewrite every other column but can never change a row's id.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.userId);
    statement.bindStringOrNull(3, model.picture);
    statement.bindStringOrNull(4, model.link);
    statement.bindLong(5, model.type);
    statement.bindLong(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BannerEntity model) {
    // Binds the only placeholder, the id in DELETE ... WHERE id=?.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BannerEntity model) {
    // Keys carry backticks to match the quoted column names used in the SQL.
    values.put("`id`", model.id);
    values.put("`userId`", model.userId);
    values.put("`picture`", model.picture);
    values.put("`link`", model.link);
    values.put("`type`", model.type);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BannerEntity model) {
    // The OrDefault getters fall back when a column is absent or NULL: 0 for id and type, null for
    // the strings.
    model.id = cursor.getLongOrDefault("id");
    model.userId = cursor.getStringOrDefault("userId");
    model.picture = cursor.getStringOrDefault("picture");
    model.link = cursor.getStringOrDefault("link");
    model.type = cursor.getIntOrDefault("type");
  }

  @Override
  public final boolean exists(BannerEntity model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; any count above zero means the row exists.
    return SQLite.selectCountOf().from(BannerEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op.
    return "CREATE TABLE IF NOT EXISTS `BannerEntity`(`id` INTEGER, `userId` TEXT, `picture` TEXT, `link` TEXT, `type` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Placeholders are filled by bindToInsertStatement in this same column order.
    return "INSERT INTO `BannerEntity`(`id`,`userId`,`picture`,`link`,`type`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The final placeholder is the lookup id; bindToUpdateStatement fills it at position 6.
    return "UPDATE `BannerEntity` SET `id`=?,`userId`=?,`picture`=?,`link`=?,`type`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BannerEntity` WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is quoted first, so both id and `id` resolve to the same property; any name outside
    // the five columns throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`picture`": {
        return picture;
      }
      case "`link`": {
        return link;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
