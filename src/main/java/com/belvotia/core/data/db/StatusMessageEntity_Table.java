/*
 * Maps StatusMessageEntity objects to rows of a SQLite table through DBFlow's ModelAdapter, and
 * back again. The static Property objects name each column for query building. The bind methods
 * write a model's fields into the insert, update and delete statements that the query getters
 * return, in the same column order. loadFromCursor reads a row back and runs a further select
 * against UserInformationEntity for each non-null user id. Rows are keyed by messageId and ownerId
 * together, so one message can be stored once per owner. The type column is stored as an integer
 * through the StatusPushMessageTypeConvert held by the adapter instance.
 */
package com.belvotia.core.data.db;

import android.content.ContentValues;

import com.belvotia.core.data.type.PushMessageType;
import com.belvotia.core.data.convert.StatusPushMessageTypeConvert;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class StatusMessageEntity_Table extends ModelAdapter<StatusMessageEntity> {
  public static final Property<String> messageId = new Property<String>(StatusMessageEntity.class, "messageId");

  public static final Property<String> statusId = new Property<String>(StatusMessageEntity.class, "statusId");

  public static final Property<String> commentId = new Property<String>(StatusMessageEntity.class, "commentId");

  public static final Property<String> favorId = new Property<String>(StatusMessageEntity.class, "favorId");

  public static final Property<String> createTime = new Property<String>(StatusMessageEntity.class, "createTime");

  public static final Property<String> commentContent = new Property<String>(StatusMessageEntity.class, "commentContent");

  public static final Property<String> statusCover = new Property<String>(StatusMessageEntity.class, "statusCover");

  public static final Property<String> statusContent = new Property<String>(StatusMessageEntity.class, "statusContent");

  /**
   * The model has no fromUserId or targetUserId field: it holds whole fromUser and targetUser
   * objects, and only their userId goes into these columns.
   */
  public static final Property<String> fromUserId = new Property<String>(StatusMessageEntity.class, "fromUserId");

  public static final Property<String> targetUserId = new Property<String>(StatusMessageEntity.class, "targetUserId");

  /**
   * Stored as an INTEGER column holding 1 or 0.
   */
  public static final Property<Boolean> ack = new Property<Boolean>(StatusMessageEntity.class, "ack");

  public static final Property<String> ownerId = new Property<String>(StatusMessageEntity.class, "ownerId");

  /**
   * The converter is an instance field, so the getter looks up the adapter instance registered
   * with FlowManager and takes that instance's converter.
   */
  public static final TypeConvertedProperty<Integer, PushMessageType> type = new TypeConvertedProperty<Integer, PushMessageType>(StatusMessageEntity.class, "type",
  true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((StatusMessageEntity_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterStatusPushMessageTypeConvert;
    }
  });

  /**
   * Same order as the columns in getCompiledStatementQuery and getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {messageId,statusId,commentId,favorId,createTime,commentContent,statusCover,statusContent,fromUserId,targetUserId,ack,ownerId,type};

  /**
   * Shared by the three bind methods, loadFromCursor and the type property's getter.
   */
  private final StatusPushMessageTypeConvert typeConverterStatusPushMessageTypeConvert = new StatusPushMessageTypeConvert();

  public StatusMessageEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, StatusMessageEntity model,
      int start) {
    // Index 1 + start means a caller can place other arguments before these; with start 0,
    // messageId binds at 1 and type at 13, matching the insert query's placeholders.
    databaseStatement.bindStringOrNull(1 + start, model.messageId);
    databaseStatement.bindStringOrNull(2 + start, model.statusId);
    databaseStatement.bindStringOrNull(3 + start, model.commentId);
    databaseStatement.bindStringOrNull(4 + start, model.favorId);
    databaseStatement.bindStringOrNull(5 + start, model.createTime);
    databaseStatement.bindStringOrNull(6 + start, model.commentContent);
    databaseStatement.bindStringOrNull(7 + start, model.statusCover);
    databaseStatement.bindStringOrNull(8 + start, model.statusContent);
    // A null user object binds NULL, which leaves the foreign key column empty.
    if (model.fromUser != null) {
      databaseStatement.bindStringOrNull(9 + start, model.fromUser.userId);
    } else {
      databaseStatement.bindNull(9 + start);
    }

    if (model.targetUser != null) {
      databaseStatement.bindStringOrNull(10 + start, model.targetUser.userId);
    } else {
      databaseStatement.bindNull(10 + start);
    }

    // SQLite has no boolean type, so true binds as 1 and false as 0.
    databaseStatement.bindLong(11 + start, model.ack ? 1L : 0L);
    databaseStatement.bindStringOrNull(12 + start, model.ownerId);
    // A null type binds NULL without calling the converter.
    databaseStatement.bindNumberOrNull(13 + start, model.type != null ? typeConverterStatusPushMessageTypeConvert.getDBValue(model.type) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      StatusMessageEntity model) {
    // Positions 1 to 13 fill the SET list of getUpdateStatementQuery in order.
    databaseStatement.bindStringOrNull(1, model.messageId);
    databaseStatement.bindStringOrNull(2, model.statusId);
    databaseStatement.bindStringOrNull(3, model.commentId);
    databaseStatement.bindStringOrNull(4, model.favorId);
    databaseStatement.bindStringOrNull(5, model.createTime);
    databaseStatement.bindStringOrNull(6, model.commentContent);
    databaseStatement.bindStringOrNull(7, model.statusCover);
    databaseStatement.bindStringOrNull(8, model.statusContent);
    if (model.fromUser != null) {
      databaseStatement.bindStringOrNull(9, model.fromUser.userId);
    } else {
      databaseStatement.bindNull(9);
    }

    if (model.targetUser != null) {
      databaseStatement.bindStringOrNull(10, model.targetUser.userId);
    } else {
      databaseStatement.bindNull(10);
    }

    databaseStatement.bindLong(11, model.ack ? 1L : 0L);
    databaseStatement.bindStringOrNull(12, model.ownerId);
    databaseStatement.bindNumberOrNull(13, model.type != null ? typeConverterStatusPushMessageTypeConvert.getDBValue(model.type) : null);
    // The WHERE values come from the model's current key, so the row updated is the one whose
    // messageId and ownerId already equal the model's values.
    databaseStatement.bindStringOrNull(14, model.messageId);
    databaseStatement.bindStringOrNull(15, model.ownerId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      StatusMessageEntity model) {
    // Order must match getDeleteStatementQuery: messageId first, then ownerId.
    databaseStatement.bindStringOrNull(1, model.messageId);
    databaseStatement.bindStringOrNull(2, model.ownerId);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, StatusMessageEntity model) {
    // Keys use backtick-quoted names, the same quoted form the SQL strings use.
    values.put("`messageId`", model.messageId);
    values.put("`statusId`", model.statusId);
    values.put("`commentId`", model.commentId);
    values.put("`favorId`", model.favorId);
    values.put("`createTime`", model.createTime);
    values.put("`commentContent`", model.commentContent);
    values.put("`statusCover`", model.statusCover);
    values.put("`statusContent`", model.statusContent);
    if (model.fromUser != null) {
      values.put("`fromUserId`", model.fromUser.userId);
    } else {
      values.putNull("`fromUserId`");
    }

    if (model.targetUser != null) {
      values.put("`targetUserId`", model.targetUser.userId);
    } else {
      values.putNull("`targetUserId`");
    }

    // Stored as an int of 1 or 0, as in bindToInsertStatement.
    values.put("`ack`", model.ack ? 1 : 0);
    values.put("`ownerId`", model.ownerId);
    values.put("`type`", model.type != null ? typeConverterStatusPushMessageTypeConvert.getDBValue(model.type) : null);
  }

  @Override
  public final boolean exists(StatusMessageEntity model, DatabaseWrapper wrapper) {
    // Counts the rows that match the composite key; hasData is true when at least one row exists.
    return SQLite.selectCountOf().from(StatusMessageEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StatusMessageEntity model) {
    // Both key columns are ANDed, matching the PRIMARY KEY(messageId, ownerId) in the creation
    // query.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(messageId.eq(model.messageId));
    clause.and(ownerId.eq(model.ownerId));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks to a bare name, so "ack" and "`ack`" both reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`messageId`": {
        return messageId;
      }
      case "`statusId`": {
        return statusId;
      }
      case "`commentId`": {
        return commentId;
      }
      case "`favorId`": {
        return favorId;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`commentContent`": {
        return commentContent;
      }
      case "`statusCover`": {
        return statusCover;
      }
      case "`statusContent`": {
        return statusContent;
      }
      case "`fromUserId`": {
        return fromUserId;
      }
      case "`targetUserId`": {
        return targetUserId;
      }
      case "`ack`": {
        return ack;
      }
      case "`ownerId`": {
        return ownerId;
      }
      case "`type`": {
        return type;
      }
      default: {
        // An unknown column name throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`StatusMessageEntity`";
  }

  @Override
  public final StatusMessageEntity newInstance() {
    return new StatusMessageEntity();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<StatusMessageEntity> getModelClass() {
    return StatusMessageEntity.class;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, StatusMessageEntity model) {
    // If the column is absent or NULL, getStringOrDefault returns its default rather than
    // throwing.
    model.messageId = cursor.getStringOrDefault("messageId");
    model.statusId = cursor.getStringOrDefault("statusId");
    model.commentId = cursor.getStringOrDefault("commentId");
    model.favorId = cursor.getStringOrDefault("favorId");
    model.createTime = cursor.getStringOrDefault("createTime");
    model.commentContent = cursor.getStringOrDefault("commentContent");
    model.statusCover = cursor.getStringOrDefault("statusCover");
    model.statusContent = cursor.getStringOrDefault("statusContent");
    // getColumnIndex returns -1 when the cursor lacks the column; a missing column and a NULL
    // value both leave fromUser null.
    int index_fromUserId = cursor.getColumnIndex("fromUserId");
    if(index_fromUserId != -1 && !cursor.isNull(index_fromUserId)) {
      // Runs one extra query per loaded row. querySingle gives null when no user row has that id,
      // so an id with no matching user also gives a null fromUser.
      model.fromUser = SQLite.select()
      .from(UserInformationEntity.class).where()
      .and(UserInformationEntity_Table.userId
      .eq(cursor.getString(index_fromUserId))).querySingle();
    } else
    {
      model.fromUser = null;
    }

    int index_targetUserId = cursor.getColumnIndex("targetUserId");
    if(index_targetUserId != -1 && !cursor.isNull(index_targetUserId)) {
      // Same lookup as fromUser, this time for the target user's id.
      model.targetUser = SQLite.select()
      .from(UserInformationEntity.class).where()
      .and(UserInformationEntity_Table.userId
      .eq(cursor.getString(index_targetUserId))).querySingle();
    } else
    {
      model.targetUser = null;
    }

    int index_ack = cursor.getColumnIndex("ack");
    if(index_ack != -1 && !cursor.isNull(index_ack)) {
      // Reads the stored 1 or 0 back as a boolean.
      model.ack = cursor.getBoolean(index_ack);
    } else
    {
      // An absent or NULL ack reads as false, matching the field's primitive default.
      model.ack = false;
    }

    model.ownerId = cursor.getStringOrDefault("ownerId");
    int index_type = cursor.getColumnIndex("type");
    if(index_type != -1 && !cursor.isNull(index_type)) {
      model.type = typeConverterStatusPushMessageTypeConvert.getModelValue(cursor.getInt(index_type));
    } else
    {
      // A NULL type is still passed to the converter, so the converter decides the model value for
      // null.
      model.type = typeConverterStatusPushMessageTypeConvert.getModelValue(null);
    }
  }

  @Override
  public final String getCreationQuery() {
    // The table name for the foreign keys comes from FlowManager. ON DELETE NO ACTION means
    // deleting a user row does not remove or clear messages that point at it.
    return "CREATE TABLE IF NOT EXISTS `StatusMessageEntity`(`messageId` TEXT, `statusId` TEXT, `commentId` TEXT, `favorId` TEXT, `createTime` TEXT, `commentContent` TEXT, `statusCover` TEXT, `statusContent` TEXT, `fromUserId` TEXT, `targetUserId` TEXT, `ack` INTEGER, `ownerId` TEXT, `type` INTEGER, PRIMARY KEY(`messageId`, `ownerId`), FOREIGN KEY(`fromUserId`) REFERENCES " + FlowManager.getTableName(UserInformationEntity.class) + "(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`targetUserId`) REFERENCES " + FlowManager.getTableName(UserInformationEntity.class) + "(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Thirteen SET placeholders and then the two key placeholders, bound in that order by
    // bindToUpdateStatement.
    return "UPDATE `StatusMessageEntity` SET `messageId`=?,`statusId`=?,`commentId`=?,`favorId`=?,`createTime`=?,`commentContent`=?,`statusCover`=?,`statusContent`=?,`fromUserId`=?,`targetUserId`=?,`ack`=?,`ownerId`=?,`type`=? WHERE `messageId`=? AND `ownerId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `StatusMessageEntity` WHERE `messageId`=? AND `ownerId`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Thirteen placeholders, filled at 1 + start through 13 + start by bindToInsertStatement.
    return "INSERT INTO `StatusMessageEntity`(`messageId`,`statusId`,`commentId`,`favorId`,`createTime`,`commentContent`,`statusCover`,`statusContent`,`fromUserId`,`targetUserId`,`ack`,`ownerId`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
