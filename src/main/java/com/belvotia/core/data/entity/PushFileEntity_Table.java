/*
 * Maps PushFileEntity to the SQLite table PushFileEntity through DBFlow's ModelAdapter. Each model
 * field has a static Property, and the same eleven-column order runs through the insert SQL, both
 * bind methods and the content values. getPrimaryConditionClause builds the ownerId-and-PushId
 * condition that exists uses. The update and delete statements select rows by that same pair.
 * loadFromCursor fills a model from a query row, and newInstance supplies the empty model to fill.
 */
package com.belvotia.core.data.entity;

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

public final class PushFileEntity_Table extends ModelAdapter<PushFileEntity> {
  public static final Property<String> ownerId = new Property<String>(PushFileEntity.class, "ownerId");

  public static final Property<String> PushId = new Property<String>(PushFileEntity.class, "PushId");

  public static final Property<String> fileJson = new Property<String>(PushFileEntity.class, "fileJson");

  public static final Property<String> content = new Property<String>(PushFileEntity.class, "content");

  public static final Property<Long> time = new Property<Long>(PushFileEntity.class, "time");

  public static final Property<String> firstPicture = new Property<String>(PushFileEntity.class, "firstPicture");

  public static final Property<String> compressVideo = new Property<String>(PushFileEntity.class, "compressVideo");

  public static final Property<Integer> isVideo = new Property<Integer>(PushFileEntity.class, "isVideo");

  public static final Property<Long> timeLong = new Property<Long>(PushFileEntity.class, "timeLong");

  public static final Property<Integer> statusStatus = new Property<Integer>(PushFileEntity.class, "statusStatus");

  public static final Property<String> topicId = new Property<String>(PushFileEntity.class, "topicId");

  /**
   * Order matches the column list of getCompiledStatementQuery, so the property at array index i
   * corresponds to insert placeholder i+1.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ownerId,PushId,fileJson,content,time,firstPicture,compressVideo,isVideo,timeLong,statusStatus,topicId};

  @Override
  public final Class<PushFileEntity> getModelClass() {
    return PushFileEntity.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushFileEntity model) {
    // Both key columns are ANDed, so a row matches only when ownerId and PushId are both equal to
    // the model's values.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ownerId.eq(model.ownerId));
    clause.and(PushId.eq(model.PushId));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // The name is brought to the backtick-quoted form that the case labels use; any name outside
    // the eleven columns throws IllegalArgumentException.
    final String propertyName = QueryBuilder.quoteIfNeeded(name);
    switch (propertyName) {
      case "`ownerId`":  return ownerId;
      case "`PushId`":  return PushId;
      case "`fileJson`":  return fileJson;
      case "`content`":  return content;
      case "`time`":  return time;
      case "`firstPicture`":  return firstPicture;
      case "`compressVideo`":  return compressVideo;
      case "`isVideo`":  return isVideo;
      case "`timeLong`":  return timeLong;
      case "`statusStatus`":  return statusStatus;
      case "`topicId`":  return topicId;
      default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`PushFileEntity`";
  }

  public PushFileEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final PushFileEntity newInstance() {
    return new PushFileEntity();
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, PushFileEntity model,
      int start) {
    // The start offset shifts every index, so with start 0 ownerId fills placeholder 1 and topicId
    // fills placeholder 11 of the insert SQL.
    sqLiteStatement.bindStringOrNull(1 + start, model.ownerId);
    sqLiteStatement.bindStringOrNull(2 + start, model.PushId);
    sqLiteStatement.bindStringOrNull(3 + start, model.fileJson);
    sqLiteStatement.bindStringOrNull(4 + start, model.content);
    // time, isVideo and statusStatus are primitives bound with bindLong, so these columns always
    // receive a number and never NULL.
    sqLiteStatement.bindLong(5 + start, model.time);
    sqLiteStatement.bindStringOrNull(6 + start, model.firstPicture);
    sqLiteStatement.bindStringOrNull(7 + start, model.compressVideo);
    sqLiteStatement.bindLong(8 + start, model.isVideo);
    // timeLong is boxed, so a null value is stored as NULL instead of being unboxed.
    sqLiteStatement.bindNumberOrNull(9 + start, model.timeLong);
    sqLiteStatement.bindLong(10 + start, model.statusStatus);
    sqLiteStatement.bindStringOrNull(11 + start, model.topicId);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, PushFileEntity model) {
    // Indices 1 to 11 fill the SET list and 12 to 13 fill the WHERE clause. Because both take the
    // model's current key, an update cannot move a row to a new key. For example, changing PushId
    // from p1 to p2 and then updating matches only a row already keyed p2.
    sqLiteStatement.bindStringOrNull(1, model.ownerId);
    sqLiteStatement.bindStringOrNull(2, model.PushId);
    sqLiteStatement.bindStringOrNull(3, model.fileJson);
    sqLiteStatement.bindStringOrNull(4, model.content);
    sqLiteStatement.bindLong(5, model.time);
    sqLiteStatement.bindStringOrNull(6, model.firstPicture);
    sqLiteStatement.bindStringOrNull(7, model.compressVideo);
    sqLiteStatement.bindLong(8, model.isVideo);
    sqLiteStatement.bindNumberOrNull(9, model.timeLong);
    sqLiteStatement.bindLong(10, model.statusStatus);
    sqLiteStatement.bindStringOrNull(11, model.topicId);
    sqLiteStatement.bindStringOrNull(12, model.ownerId);
    sqLiteStatement.bindStringOrNull(13, model.PushId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, PushFileEntity model) {
    // Only the two key columns are bound, matching the two placeholders of
    // getDeleteStatementQuery.
    sqLiteStatement.bindStringOrNull(1, model.ownerId);
    sqLiteStatement.bindStringOrNull(2, model.PushId);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PushFileEntity model) {
    // Keys are the quoted column names; a null timeLong is put as null, so the column is written
    // as NULL.
    values.put("`ownerId`", model.ownerId);
    values.put("`PushId`", model.PushId);
    values.put("`fileJson`", model.fileJson);
    values.put("`content`", model.content);
    values.put("`time`", model.time);
    values.put("`firstPicture`", model.firstPicture);
    values.put("`compressVideo`", model.compressVideo);
    values.put("`isVideo`", model.isVideo);
    values.put("`timeLong`", model.timeLong);
    values.put("`statusStatus`", model.statusStatus);
    values.put("`topicId`", model.topicId);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushFileEntity model) {
    model.ownerId = cursor.getStringOrDefault("ownerId");
    model.PushId = cursor.getStringOrDefault("PushId");
    model.fileJson = cursor.getStringOrDefault("fileJson");
    model.content = cursor.getStringOrDefault("content");
    model.time = cursor.getLongOrDefault("time");
    model.firstPicture = cursor.getStringOrDefault("firstPicture");
    model.compressVideo = cursor.getStringOrDefault("compressVideo");
    model.isVideo = cursor.getIntOrDefault("isVideo");
    // timeLong alone passes an explicit null default, so a NULL column leaves the field null
    // rather than a number.
    model.timeLong = cursor.getLongOrDefault("timeLong", null);
    model.statusStatus = cursor.getIntOrDefault("statusStatus");
    model.topicId = cursor.getStringOrDefault("topicId");
  }

  @Override
  public final boolean exists(PushFileEntity model, DatabaseWrapper wrapper) {
    // Counts rows matching the model's ownerId and PushId and reports true when that count has
    // data.
    return SQLite.selectCountOf()
    .from(PushFileEntity.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final String getCreationQuery() {
    // The primary key spans ownerId and PushId, so the same PushId may appear once under each
    // different owner.
    return "CREATE TABLE IF NOT EXISTS `PushFileEntity`(`ownerId` TEXT, `PushId` TEXT, `fileJson` TEXT, `content` TEXT, `time` INTEGER, `firstPicture` TEXT, `compressVideo` TEXT, `isVideo` INTEGER, `timeLong` INTEGER, `statusStatus` INTEGER, `topicId` TEXT, PRIMARY KEY(`ownerId`, `PushId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The placeholder order must stay in step with bindToInsertStatement and
    // ALL_COLUMN_PROPERTIES.
    return "INSERT INTO `PushFileEntity`(`ownerId`,`PushId`,`fileJson`,`content`,`time`,`firstPicture`,`compressVideo`,`isVideo`,`timeLong`,`statusStatus`,`topicId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PushFileEntity` SET `ownerId`=?,`PushId`=?,`fileJson`=?,`content`=?,`time`=?,`firstPicture`=?,`compressVideo`=?,`isVideo`=?,`timeLong`=?,`statusStatus`=?,`topicId`=? WHERE `ownerId`=? AND `PushId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushFileEntity` WHERE `ownerId`=? AND `PushId`=?";
  }
}
