/*
 * Maps StatusSendRequestEntity objects to and from the StatusSendRequestEntity SQLite table for
 * DBFlow, keyed by statusUid. Four text fields are stored as they are. The pictures and video
 * fields go through the two converter instances held by this adapter, and each becomes a TEXT
 * column. The insert, update and delete binders fill the placeholders of the fixed SQL strings at
 * the bottom, so their bind order must follow the column order in those strings. loadFromCursor
 * reverses the mapping when rows are read back.
 */
package com.belvotia.core.data.db;

import android.content.ContentValues;

import com.belvotia.core.data.convert.ListStatusPictureEntityTypeConvert;
import com.belvotia.core.data.convert.StatusVideoEntityTypeConvert;
import com.belvotia.core.module.status.Attachment;
import com.belvotia.core.module.status.Picture;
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

import java.util.List;

public final class StatusSendRequestEntity_Table extends ModelAdapter<StatusSendRequestEntity> {
  /**
   * Primary Key
   */
  public static final Property<String> statusUid = new Property<String>(StatusSendRequestEntity.class, "statusUid");

  public static final Property<String> content = new Property<String>(StatusSendRequestEntity.class, "content");

  public static final Property<String> topicId = new Property<String>(StatusSendRequestEntity.class, "topicId");

  public static final Property<String> ownerId = new Property<String>(StatusSendRequestEntity.class, "ownerId");

  /**
   * The getter looks up the registered adapter for the class it is given and casts it to this
   * table type, so the converter used in queries is the same instance that binds and loads rows. A
   * class mapped to a different adapter would fail that cast.
   */
  public static final TypeConvertedProperty<String, List<Picture>> pictures =
      new TypeConvertedProperty<String, List<Picture>>(StatusSendRequestEntity.class,
      "pictures", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbTypeConverterClazz) {
          return ((StatusSendRequestEntity_Table)FlowManager.getInstanceAdapter(dbTypeConverterClazz)).typeConverterListStatusPictureEntityTypeConvert;
        }
      });

  public static final TypeConvertedProperty<String, Attachment> video =
      new TypeConvertedProperty<String, Attachment>(StatusSendRequestEntity.class,
      "video", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbTypeConverterClazz) {
          return ((StatusSendRequestEntity_Table)FlowManager.getInstanceAdapter(dbTypeConverterClazz)).typeConverterStatusVideoEntityTypeConvert;
        }
      });

  /**
   * Columns are listed in table order, matching the creation, insert and update SQL. A column
   * added to one of these must be added to all of them and to getProperty.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{statusUid,content,topicId,ownerId,pictures,video};

  /**
   * The converters belong to each adapter instance rather than being static, which is why the
   * property getters above reach them through FlowManager.
   */
  private final StatusVideoEntityTypeConvert typeConverterStatusVideoEntityTypeConvert = new StatusVideoEntityTypeConvert();

  private final ListStatusPictureEntityTypeConvert typeConverterListStatusPictureEntityTypeConvert = new ListStatusPictureEntityTypeConvert();

  public StatusSendRequestEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Binds the six columns at start+1 through start+6, and the offset lets a caller place these
   * values after its own placeholders. A null pictures list or null video is bound as SQL NULL
   * without reaching its converter.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, StatusSendRequestEntity model,
      int start) {
    statement.bindStringOrNull(1 + start, model.statusUid);
    statement.bindStringOrNull(2 + start, model.content);
    statement.bindStringOrNull(3 + start, model.topicId);
    statement.bindStringOrNull(4 + start, model.ownerId);
    statement.bindStringOrNull(5 + start, model.pictures != null ? typeConverterListStatusPictureEntityTypeConvert.getDBValue(model.pictures) : null);
    statement.bindStringOrNull(6 + start, model.video != null ? typeConverterStatusVideoEntityTypeConvert.getDBValue(model.video) : null);
  }

  /**
   * Placeholders 1 to 6 fill the SET list, and placeholder 7 repeats statusUid for the WHERE
   * clause. The key therefore targets the row the model already names and is written back
   * unchanged.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      StatusSendRequestEntity model) {
    statement.bindStringOrNull(1, model.statusUid);
    statement.bindStringOrNull(2, model.content);
    statement.bindStringOrNull(3, model.topicId);
    statement.bindStringOrNull(4, model.ownerId);
    statement.bindStringOrNull(5, model.pictures != null ? typeConverterListStatusPictureEntityTypeConvert.getDBValue(model.pictures) : null);
    statement.bindStringOrNull(6, model.video != null ? typeConverterStatusVideoEntityTypeConvert.getDBValue(model.video) : null);
    statement.bindStringOrNull(7, model.statusUid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      StatusSendRequestEntity model) {
    statement.bindStringOrNull(1, model.statusUid);
  }

  /**
   * Runs a count query filtered by the primary key clause to report whether a row with this
   * statusUid is stored.
   */
  @Override
  public final boolean exists(StatusSendRequestEntity model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(StatusSendRequestEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<StatusSendRequestEntity> getModelClass() {
    return StatusSendRequestEntity.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(StatusSendRequestEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(statusUid.eq(model.statusUid));
    return clause;
  }

  @Override
  public final String getTableName() {
    return "`StatusSendRequestEntity`";
  }

  @Override
  public final StatusSendRequestEntity newInstance() {
    return new StatusSendRequestEntity();
  }

  /**
   * Adds backticks to the name first, so plain and quoted column names both match; for example
   * 'video' becomes '`video`' and returns the video property. Any other name throws
   * IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`statusUid`":  {
        return statusUid;
      }
      case "`content`":  {
        return content;
      }
      case "`topicId`":  {
        return topicId;
      }
      case "`ownerId`":  {
        return ownerId;
      }
      case "`pictures`":  {
        return pictures;
      }
      case "`video`":  {
        return video;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Uses the same null handling as the statement binders, but keys the values by quoted column
   * name for ContentValues-based inserts.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, StatusSendRequestEntity model) {
    values.put("`statusUid`", model.statusUid);
    values.put("`content`", model.content);
    values.put("`topicId`", model.topicId);
    values.put("`ownerId`", model.ownerId);
    values.put("`pictures`", model.pictures != null ? typeConverterListStatusPictureEntityTypeConvert.getDBValue(model.pictures) : null);
    values.put("`video`", model.video != null ? typeConverterStatusVideoEntityTypeConvert.getDBValue(model.video) : null);
  }

  /**
   * The plain text columns fall back to the cursor default when the column is absent or null. For
   * pictures and video, a missing column (index -1) or SQL NULL still calls getModelValue(null),
   * so the converter decides what an absent value becomes.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, StatusSendRequestEntity model) {
    model.statusUid = cursor.getStringOrDefault("statusUid");
    model.content = cursor.getStringOrDefault("content");
    model.topicId = cursor.getStringOrDefault("topicId");
    model.ownerId = cursor.getStringOrDefault("ownerId");
    int index_pictures = cursor.getColumnIndex("pictures");
    if(index_pictures != -1 && !cursor.isNull(index_pictures)) {
      model.pictures = typeConverterListStatusPictureEntityTypeConvert.getModelValue(cursor.getString(index_pictures));
    } else {
      model.pictures = typeConverterListStatusPictureEntityTypeConvert.getModelValue(null);
    }
    int index_video = cursor.getColumnIndex("video");
    if(index_video != -1 && !cursor.isNull(index_video)) {
      model.video = typeConverterStatusVideoEntityTypeConvert.getModelValue(cursor.getString(index_video));
    } else {
      model.video = typeConverterStatusVideoEntityTypeConvert.getModelValue(null);
    }
  }

  /**
   * IF NOT EXISTS makes this statement a no-op on an existing table, so editing the schema here
   * does not change a table that is already created.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `StatusSendRequestEntity`(`statusUid` TEXT, `content` TEXT, `topicId` TEXT, `ownerId` TEXT, `pictures` TEXT, `video` TEXT, PRIMARY KEY(`statusUid`))";
  }

  /**
   * bindToInsertStatement fills these placeholders in this order, from statusUid through video.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `StatusSendRequestEntity`(`statusUid`,`content`,`topicId`,`ownerId`,`pictures`,`video`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `StatusSendRequestEntity` SET `statusUid`=?,`content`=?,`topicId`=?,`ownerId`=?,`pictures`=?,`video`=? WHERE `statusUid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Only statusUid is bound, as the single placeholder in this statement.
    return "DELETE FROM `StatusSendRequestEntity` WHERE `statusUid`=?";
  }
}
