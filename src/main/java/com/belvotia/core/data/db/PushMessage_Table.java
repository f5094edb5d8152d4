/*
 * Maps PushMessage objects to the `PushMessage` table through DBFlow's ModelAdapter, keyed by
 * messageId alone; targetUserId is a plain column. The four Property fields,
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods share one column order (messageId,
 * targetUserId, data, ack), so they must change together. Objects come from newInstance and are
 * filled by loadFromCursor.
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

public final class PushMessage_Table extends ModelAdapter<PushMessage> {
  /**
   * Primary key; getPrimaryConditionClause, the UPDATE and DELETE statements and exists all match
   * on this column alone.
   */
  public static final Property<String> messageId = new Property<>(PushMessage.class, "messageId");

  public static final Property<String> targetUserId = new Property<>(PushMessage.class, "targetUserId");

  public static final Property<String> data = new Property<>(PushMessage.class, "data");

  public static final Property<Boolean> ack = new Property<>(PushMessage.class, "ack");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{messageId,targetUserId,data,ack};

  public PushMessage_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PushMessage> getModelClass() {
    return PushMessage.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushMessage model) {
    OperatorGroup clause = OperatorGroup.clause();
    // A single equality on messageId, so two messages for different users with the same messageId
    // count as the same row.
    clause.and(messageId.eq(model.messageId));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`PushMessage`";
  }

  @Override
  public final PushMessage newInstance() {
    return new PushMessage();
  }

  @Override
  public final Property getProperty(String name) {
    // Quotes a bare name with backticks so it matches the labels; both data and `data` resolve to
    // the same Property, and unknown names throw.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`messageId`": {
        return messageId;
      }
      case "`targetUserId`": {
        return targetUserId;
      }
      case "`data`": {
        return data;
      }
      case "`ack`": {
        return ack;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PushMessage model,
      int start) {
      // With start 0 the four values take placeholders 1 to 4; with start 1 they take 2 to 5.
      statement.bindStringOrNull(1 + start, model.messageId);
    statement.bindStringOrNull(2 + start, model.targetUserId);
    statement.bindStringOrNull(3 + start, model.data);
    // ack is written as 1 or 0 into the INTEGER column.
    statement.bindLong(4 + start, model.ack ? 1L : 0L);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PushMessage model) {
      values.put("`messageId`", model.messageId);
    values.put("`targetUserId`", model.targetUserId);
    values.put("`data`", model.data);
    values.put("`ack`", model.ack ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PushMessage model) {
      // Four SET values, then messageId again at 5 for the WHERE clause, matching the five
      // placeholders of getUpdateStatementQuery; the key is rewritten with its own value.
      statement.bindStringOrNull(1, model.messageId);
    statement.bindStringOrNull(2, model.targetUserId);
    statement.bindStringOrNull(3, model.data);
    statement.bindLong(4, model.ack ? 1L : 0L);
    // WHERE clause key
    statement.bindStringOrNull(5, model.messageId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PushMessage model) {
      statement.bindStringOrNull(1, model.messageId);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushMessage model) {
    model.messageId = cursor.getStringOrDefault("messageId");
    model.targetUserId = cursor.getStringOrDefault("targetUserId");
    model.data = cursor.getStringOrDefault("data");
    // A missing ack column or a NULL cell gives false without calling getBoolean.
    int index_ack = cursor.getColumnIndex("ack");
    if(index_ack != -1 && !cursor.isNull(index_ack)) {
      model.ack = cursor.getBoolean(index_ack);
    } else {
      model.ack = false  ;
    }
  }

  @Override
  public final boolean exists(PushMessage model, DatabaseWrapper wrapper) {
    // Counts the rows with this messageId and reports whether the count finds one.
    return SQLite.selectCountOf()
    .from(PushMessage.class).where(getPrimaryConditionClause(model)).hasData(wrapper);  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PushMessage`(`messageId`,`targetUserId`,`data`,`ack`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // messageId is the PRIMARY KEY, so inserting a second message with the same non-null messageId
    // is rejected instead of adding a row.
    return "CREATE TABLE IF NOT EXISTS `PushMessage`(`messageId` TEXT, `targetUserId` TEXT, `data` TEXT, `ack` INTEGER, PRIMARY KEY(`messageId`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PushMessage` SET `messageId`=?,`targetUserId`=?,`data`=?,`ack`=? WHERE `messageId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushMessage` WHERE `messageId`=?";
  }
}
