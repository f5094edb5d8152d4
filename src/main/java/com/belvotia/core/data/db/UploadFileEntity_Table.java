/*
 * Maps UploadFileEntity objects to the UploadFileEntity SQLite table for DBFlow, with fileMD5 as
 * the primary key. The statement binders fill the placeholders of the fixed insert, update and
 * delete SQL in the same column order, and loadFromCursor reads rows back. The uploadOk flag is
 * stored as an INTEGER 1 or 0 because the table has no boolean type.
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

public final class UploadFileEntity_Table extends ModelAdapter<UploadFileEntity> {
  /**
   * Primary Key
   */
  public static final Property<String> fileMD5 = new Property<String>(UploadFileEntity.class, "fileMD5");

  public static final Property<String> cosPath = new Property<String>(UploadFileEntity.class, "cosPath");

  public static final Property<Long> totalLength = new Property<Long>(UploadFileEntity.class, "totalLength");

  public static final Property<String> filePath = new Property<String>(UploadFileEntity.class, "filePath");

  public static final Property<Boolean> uploadOk = new Property<Boolean>(UploadFileEntity.class, "uploadOk");

  /**
   * The order matches the table's column order in the SQL strings below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{fileMD5,cosPath,totalLength,filePath,uploadOk};

  public UploadFileEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Binds five columns at start+1 to start+5. Because totalLength is a primitive it always binds a
   * number, and uploadOk becomes 1L or 0L, so true binds 1.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UploadFileEntity model,
      int start) {
    statement.bindStringOrNull(1 + start, model.fileMD5);
    statement.bindStringOrNull(2 + start, model.cosPath);
    statement.bindLong(3 + start, model.totalLength);
    statement.bindStringOrNull(4 + start, model.filePath);
    statement.bindLong(5 + start, model.uploadOk ? 1L : 0L);
  }

  /**
   * Placeholder 6 repeats fileMD5 for the WHERE clause, so the key in the SET list is written back
   * unchanged.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UploadFileEntity model) {
    statement.bindStringOrNull(1, model.fileMD5);
    statement.bindStringOrNull(2, model.cosPath);
    statement.bindLong(3, model.totalLength);
    statement.bindStringOrNull(4, model.filePath);
    statement.bindLong(5, model.uploadOk ? 1L : 0L);
    statement.bindStringOrNull(6, model.fileMD5);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UploadFileEntity model) {
    statement.bindStringOrNull(1, model.fileMD5);
  }

  @Override
  public final boolean exists(UploadFileEntity model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(UploadFileEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<UploadFileEntity> getModelClass() {
    return UploadFileEntity.class;
  }

  /**
   * Returns a single equality condition on fileMD5, which the count query in exists uses.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(UploadFileEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(fileMD5.eq(model.fileMD5));
    return clause;
  }

  @Override
  public final String getTableName() {
    return "`UploadFileEntity`";
  }

  @Override
  public final UploadFileEntity newInstance() {
    return new UploadFileEntity();
  }

  /**
   * Quotes the name first, so 'uploadOk' and '`uploadOk`' both return the uploadOk property. Any
   * unknown name throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String columnName) {
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`fileMD5`":  {
        return fileMD5;
      }
      case "`cosPath`":  {
        return cosPath;
      }
      case "`totalLength`":  {
        return totalLength;
      }
      case "`filePath`":  {
        return filePath;
      }
      case "`uploadOk`":  {
        return uploadOk;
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
   * uploadOk is put in as the int 1 or 0, matching the 1L or 0L used by the statement binders, so
   * both insert paths store the same value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UploadFileEntity model) {
    values.put("`fileMD5`", model.fileMD5);
    values.put("`cosPath`", model.cosPath);
    values.put("`totalLength`", model.totalLength);
    values.put("`filePath`", model.filePath);
    values.put("`uploadOk`", model.uploadOk ? 1 : 0);
  }

  /**
   * A missing or NULL uploadOk column reads as false instead of failing, while getLongOrDefault
   * gives totalLength the cursor default in the same case. A stored 1 reads back as true.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, UploadFileEntity model) {
    model.fileMD5 = cursor.getStringOrDefault("fileMD5");
    model.cosPath = cursor.getStringOrDefault("cosPath");
    model.totalLength = cursor.getLongOrDefault("totalLength");
    model.filePath = cursor.getStringOrDefault("filePath");
    int index_uploadOk = cursor.getColumnIndex("uploadOk");
    if(index_uploadOk != -1 && !cursor.isNull(index_uploadOk)) {
      model.uploadOk = cursor.getBoolean(index_uploadOk);
    } else {
      model.uploadOk = false;
    }
  }

  /**
   * The column types mirror the binders: totalLength and uploadOk are INTEGER, and the others are
   * TEXT.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `UploadFileEntity`(`fileMD5` TEXT, `cosPath` TEXT, `totalLength` INTEGER, `filePath` TEXT, `uploadOk` INTEGER, PRIMARY KEY(`fileMD5`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UploadFileEntity`(`fileMD5`,`cosPath`,`totalLength`,`filePath`,`uploadOk`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UploadFileEntity` SET `fileMD5`=?,`cosPath`=?,`totalLength`=?,`filePath`=?,`uploadOk`=? WHERE `fileMD5`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UploadFileEntity` WHERE `fileMD5`=?";
  }
}
