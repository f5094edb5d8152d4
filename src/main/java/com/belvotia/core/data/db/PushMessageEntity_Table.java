/*
 * Maps PushMessageEntity objects to the `PushMessageEntity` table through DBFlow's ModelAdapter,
 * with a composite primary key of userPid and id. The Property fields name columns for queries.
 * The bind methods fill the placeholders of the INSERT, UPDATE and DELETE strings in the same
 * column order as ALL_COLUMN_PROPERTIES, and loadFromCursor fills an object made by newInstance.
 * Every key lookup, including the WHERE clauses, getPrimaryConditionClause and exists, uses both
 * userPid and id.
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

public final class PushMessageEntity_Table extends ModelAdapter<PushMessageEntity> {
  /**
   * First half of the composite key: a row is identified by userPid together with id, so the same
   * id can occur under different userPid values.
   */
  public static final Property<String> userPid = new Property<>(PushMessageEntity.class, "userPid");

  public static final Property<String> id = new Property<>(PushMessageEntity.class, "id");

  public static final Property<String> content = new Property<>(PushMessageEntity.class, "content");

  public static final Property<String> title = new Property<>(PushMessageEntity.class, "title");

  public static final Property<String> type = new Property<>(PushMessageEntity.class, "type");

  public static final Property<Boolean> ack = new Property<>(PushMessageEntity.class, "ack");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userPid,id,content,title,type,ack};

  public PushMessageEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PushMessageEntity> getModelClass() {
    return PushMessageEntity.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushMessageEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Both key columns are joined with AND, so a model whose userPid differs from the stored row's
    // counts as a different row even when id matches.
    clause.and(userPid.eq(model.userPid)).and(id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`PushMessageEntity`";
  }

  @Override
  public final PushMessageEntity newInstance() {
    return new PushMessageEntity();
  }

  @Override
  public final Property getProperty(String name) {
    // Quotes the name with backticks if needed so it matches the quoted case labels; any name
    // outside the six columns throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`userPid`": {
        return userPid;
      }
      case "`id`": {
        return id;
      }
      case "`content`": {
        return content;
      }
      case "`title`": {
        return title;
      }
      case "`type`": {
        return type;
      }
      case "`ack`": {
        return ack;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PushMessageEntity model,
      int start) {
      // With start 0, userPid fills placeholder 1 and ack fills 6; a caller passing start 3 shifts
      // them to 4 and 9.
      statement.bindStringOrNull(1 + start, model.userPid);
    statement.bindStringOrNull(2 + start, model.id);
    statement.bindStringOrNull(3 + start, model.content);
    statement.bindStringOrNull(4 + start, model.title);
    statement.bindStringOrNull(5 + start, model.type);
    // ack is stored as INTEGER 1 or 0 and read back with getBoolean in loadFromCursor.
    statement.bindLong(6 + start, model.ack ? 1L : 0L);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PushMessageEntity model) {
      values.put("`userPid`", model.userPid);
    values.put("`id`", model.id);
    values.put("`content`", model.content);
    values.put("`title`", model.title);
    values.put("`type`", model.type);
    values.put("`ack`", model.ack ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PushMessageEntity model) {
      // The SET list rewrites both key columns with the same values that are bound again at 7 and
      // 8 for the WHERE clause, so an update never moves a row to another key.
      statement.bindStringOrNull(1, model.userPid);
    statement.bindStringOrNull(2, model.id);
    statement.bindStringOrNull(3, model.content);
    statement.bindStringOrNull(4, model.title);
    statement.bindStringOrNull(5, model.type);
    statement.bindLong(6, model.ack ? 1L : 0L);
    // WHERE clause keys
    statement.bindStringOrNull(7, model.userPid);
    statement.bindStringOrNull(8, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PushMessageEntity model) {
      // Order follows the DELETE string: userPid first, then id.
      statement.bindStringOrNull(1, model.userPid);
    statement.bindStringOrNull(2, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushMessageEntity model) {
    model.userPid = cursor.getStringOrDefault("userPid");
    model.id = cursor.getStringOrDefault("id");
    model.content = cursor.getStringOrDefault("content");
    model.title = cursor.getStringOrDefault("title");
    model.type = cursor.getStringOrDefault("type");
    // An absent column (index -1) or a NULL cell gives false without calling getBoolean.
    int index_ack = cursor.getColumnIndex("ack");
    if(index_ack != -1 && !cursor.isNull(index_ack)) {
      model.ack = cursor.getBoolean(index_ack);
    } else {
      model.ack = false  ;
    }
  }

  @Override
  public final boolean exists(PushMessageEntity model, DatabaseWrapper wrapper) {
    // Counts the rows that match both key columns and reports whether the count finds one.
    return SQLite.selectCountOf()
    .from(PushMessageEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PushMessageEntity`(`userPid`,`id`,`content`,`title`,`type`,`ack`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite PRIMARY KEY rejects a second row with the same non-null pair of userPid and
    // id; IF NOT EXISTS leaves an existing table untouched.
    return "CREATE TABLE IF NOT EXISTS `PushMessageEntity`(`userPid` TEXT, `id` TEXT, `content` TEXT, `title` TEXT, `type` TEXT, `ack` INTEGER, PRIMARY KEY(`userPid`, `id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PushMessageEntity` SET `userPid`=?,`id`=?,`content`=?,`title`=?,`type`=?,`ack`=? WHERE `userPid`=? AND `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushMessageEntity` WHERE `userPid`=? AND `id`=?";
  }
}
