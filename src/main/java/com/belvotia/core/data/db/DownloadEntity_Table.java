/*
 * Maps DownloadEntity objects to and from the SQLite table `DownloadEntity` through DBFlow's
 * ModelAdapter, keyed by urlMD5. The static Property fields name each column for query building.
 * The bind methods fill the placeholders of the SQL strings that the query getters return, so the
 * column order in those strings, in ALL_COLUMN_PROPERTIES and in the bind calls has to stay the
 * same. Rows come back through loadFromCursor onto an object made by newInstance, and exists and
 * getPrimaryConditionClause both find a row by urlMD5 alone.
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

public final class DownloadEntity_Table extends ModelAdapter<DownloadEntity> {
  /**
   * Primary key column; every WHERE clause this adapter builds or binds compares this column
   * alone.
   */
  public static final Property<String> urlMD5 = new Property<>(DownloadEntity.class, "urlMD5");

  public static final Property<String> url = new Property<>(DownloadEntity.class, "url");

  public static final Property<Long> totalLength = new Property<>(DownloadEntity.class, "totalLength");

  public static final Property<Long> cacheLength = new Property<>(DownloadEntity.class, "cacheLength");

  public static final Property<String> cacheFileName = new Property<>(DownloadEntity.class, "cacheFileName");

  public static final Property<String> cacheFileMD5 = new Property<>(DownloadEntity.class, "cacheFileMD5");

  public static final Property<Boolean> isError = new Property<>(DownloadEntity.class, "isError");

  public static final Property<Boolean> isComplete = new Property<>(DownloadEntity.class, "isComplete");

  /**
   * Listed in the same order as the columns in the INSERT and UPDATE strings, urlMD5 first and
   * isComplete last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{urlMD5,url,totalLength,cacheLength,cacheFileName,cacheFileMD5,isError,isComplete};

  public DownloadEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DownloadEntity> getModelClass() {
    return DownloadEntity.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DownloadEntity model) {
    // Builds urlMD5 = model.urlMD5 as the single condition of the clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(urlMD5.eq(model.urlMD5));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`DownloadEntity`";
  }

  @Override
  public final DownloadEntity newInstance() {
    return new DownloadEntity();
  }

  @Override
  public final Property getProperty(String name) {
    // Brings the name to its backtick-quoted form so that the quoted case labels match both a bare
    // name such as url and an already quoted one; any other name reaches the default and throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`urlMD5`": {
        return urlMD5;
      }
      case "`url`": {
        return url;
      }
      case "`totalLength`": {
        return totalLength;
      }
      case "`cacheLength`": {
        return cacheLength;
      }
      case "`cacheFileName`": {
        return cacheFileName;
      }
      case "`cacheFileMD5`": {
        return cacheFileMD5;
      }
      case "`isError`": {
        return isError;
      }
      case "`isComplete`": {
        return isComplete;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DownloadEntity model,
      int start) {
      // Indices are offset by start: with start 0, urlMD5 goes to placeholder 1 and isComplete to
      // 8, while with start 2 they go to 3 and 10. The order matches the column list of
      // getCompiledStatementQuery.
      statement.bindStringOrNull(1 + start, model.urlMD5);
    statement.bindStringOrNull(2 + start, model.url);
    statement.bindLong(3 + start, model.totalLength);
    statement.bindLong(4 + start, model.cacheLength);
    statement.bindStringOrNull(5 + start, model.cacheFileName);
    statement.bindStringOrNull(6 + start, model.cacheFileMD5);
    // Booleans are stored as INTEGER 1 or 0, the form that loadFromCursor reads back with
    // getBoolean.
    statement.bindLong(7 + start, model.isError ? 1L : 0L);
    statement.bindLong(8 + start, model.isComplete ? 1L :0L);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DownloadEntity model) {
      // Keys carry the same backticks as the table's column names, and booleans go in as int 1 or
      // 0, as in the statement binding.
      values.put("`urlMD5`", model.urlMD5);
    values.put("`url`", model.url);
    values.put("`totalLength`", model.totalLength);
    values.put("`cacheLength`", model.cacheLength);
    values.put("`cacheFileName`", model.cacheFileName);
    values.put("`cacheFileMD5`", model.cacheFileMD5);
    values.put("`isError`", model.isError ? 1 : 0);
    values.put("`isComplete`", model.isComplete ? 1 :0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DownloadEntity model) {
      // Positions 1 to 8 fill the SET list of getUpdateStatementQuery. urlMD5 is written back with
      // the same value that is bound for the WHERE clause, so an update never changes the key of
      // the row it matches.
      statement.bindStringOrNull(1, model.urlMD5);
    statement.bindStringOrNull(2, model.url);
    statement.bindLong(3, model.totalLength);
    statement.bindLong(4, model.cacheLength);
    statement.bindStringOrNull(5, model.cacheFileName);
    statement.bindStringOrNull(6, model.cacheFileMD5);
    statement.bindLong(7, model.isError ? 1L : 0L);
    statement.bindLong(8, model.isComplete ? 1L :0L);
    // WHERE clause key
    statement.bindStringOrNull(9, model.urlMD5);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DownloadEntity model) {
      // Fills the single placeholder of getDeleteStatementQuery, so a delete removes the row whose
      // urlMD5 equals the model's.
      statement.bindStringOrNull(1, model.urlMD5);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DownloadEntity model) {
    // Columns are read by name, so their order in the cursor does not matter.
    model.urlMD5 = cursor.getStringOrDefault("urlMD5");
    model.url = cursor.getStringOrDefault("url");
    model.totalLength = cursor.getLongOrDefault("totalLength");
    model.cacheLength = cursor.getLongOrDefault("cacheLength");
    model.cacheFileName = cursor.getStringOrDefault("cacheFileName");
    model.cacheFileMD5 = cursor.getStringOrDefault("cacheFileMD5");
    // A missing column (index -1) or a NULL cell leaves the flag false without calling getBoolean.
    int index_isError = cursor.getColumnIndex("isError");
    if(index_isError != -1 && !cursor.isNull(index_isError)) {
      model.isError = cursor.getBoolean(index_isError);
    } else {
      model.isError = false  ;
    }
    int index_isComplete = cursor.getColumnIndex("isComplete");
    if(index_isComplete != -1 && !cursor.isNull(index_isComplete)) {
      model.isComplete = cursor.getBoolean(index_isComplete);
    } else {
      model.isComplete = false  ;
    }
  }

  @Override
  public final boolean exists(DownloadEntity model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT with the primary-key clause and reports whether the count finds a row
    // with this urlMD5.
    return SQLite.selectCountOf()
    .from(DownloadEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DownloadEntity`(`urlMD5`,`url`,`totalLength`,`cacheLength`,`cacheFileName`,`cacheFileMD5`,`isError`,`isComplete`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, and the PRIMARY KEY rejects a second row
    // with the same non-null urlMD5.
    return "CREATE TABLE IF NOT EXISTS `DownloadEntity`(`urlMD5` TEXT, `url` TEXT, `totalLength` INTEGER, `cacheLength` INTEGER, `cacheFileName` TEXT, `cacheFileMD5` TEXT, `isError` INTEGER, `isComplete` INTEGER, PRIMARY KEY(`urlMD5`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Nine placeholders: eight for SET in column order and a ninth for the WHERE key, matching
    // bindToUpdateStatement.
    return "UPDATE `DownloadEntity` SET `urlMD5`=?,`url`=?,`totalLength`=?,`cacheLength`=?,`cacheFileName`=?,`cacheFileMD5`=?,`isError`=?,`isComplete`=? WHERE `urlMD5`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DownloadEntity` WHERE `urlMD5`=?";
  }
}
