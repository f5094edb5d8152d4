/*
 * Maps NoticeCacheEntity to a SQLite table for DBFlow: the static Property fields name its seven
 * columns, and the adapter methods bind a model's fields to insert, update and delete statements,
 * read a cursor row back into a model and build the userId key clause. Every bind method, the SQL
 * strings and ALL_COLUMN_PROPERTIES use one column order, userId, title, content, piclist,
 * isAddToAttend, selectedClasses, selectedTeachers, so adding or moving a column means changing
 * all of them together. userId is the primary key, so no two rows share a non-null userId.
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

/**
 * This is generated code. Please do not modify
 */
public final class NoticeCacheEntity_Table extends ModelAdapter<NoticeCacheEntity> {
  /**
   * Primary Key
   */
  public static final Property<String> userId = new Property<String>(NoticeCacheEntity.class, "userId");

  public static final Property<String> title = new Property<String>(NoticeCacheEntity.class, "title");

  public static final Property<String> content = new Property<String>(NoticeCacheEntity.class, "content");

  public static final Property<String> piclist = new Property<String>(NoticeCacheEntity.class, "piclist");

  /**
   * Typed Boolean for building queries, while the column itself stores 0 or 1 as INTEGER.
   */
  public static final Property<Boolean> isAddToAttend = new Property<Boolean>(NoticeCacheEntity.class, "isAddToAttend");

  public static final Property<String> selectedClasses = new Property<String>(NoticeCacheEntity.class, "selectedClasses");

  public static final Property<String> selectedTeachers = new Property<String>(NoticeCacheEntity.class, "selectedTeachers");

  /**
   * Same order as the column list of the insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {userId,title,content,piclist,isAddToAttend,selectedClasses,selectedTeachers};

  public NoticeCacheEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<NoticeCacheEntity> getModelClass() {
    return NoticeCacheEntity.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name the same way every SQL string here does.
    return "`NoticeCacheEntity`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      NoticeCacheEntity model, int start) {
    // Placeholders are numbered from start plus one, so with start 0 userId binds to the first ?
    // and selectedTeachers to the seventh; null strings bind as SQL NULL.
    sqLiteStatement.bindStringOrNull(1 + start, model.userId);
    sqLiteStatement.bindStringOrNull(2 + start, model.title);
    sqLiteStatement.bindStringOrNull(3 + start, model.content);
    sqLiteStatement.bindStringOrNull(4 + start, model.piclist);
    // The boolean is written as 1 or 0 because the column is INTEGER; loadFromCursor turns it back
    // into a boolean.
    sqLiteStatement.bindLong(5 + start, model.isAddToAttend ? 1L : 0L);
    sqLiteStatement.bindStringOrNull(6 + start, model.selectedClasses);
    sqLiteStatement.bindStringOrNull(7 + start, model.selectedTeachers);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, NoticeCacheEntity model) {
    // ContentValues keys carry the same backtick-quoted names as the creation query.
    values.put("`userId`", model.userId);
    values.put("`title`", model.title);
    values.put("`content`", model.content);
    values.put("`piclist`", model.piclist);
    values.put("`isAddToAttend`", model.isAddToAttend ? 1 : 0);
    values.put("`selectedClasses`", model.selectedClasses);
    values.put("`selectedTeachers`", model.selectedTeachers);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, NoticeCacheEntity model) {
    // Positions 1 to 7 fill the SET list in column order.
    sqLiteStatement.bindStringOrNull(1, model.userId);
    sqLiteStatement.bindStringOrNull(2, model.title);
    sqLiteStatement.bindStringOrNull(3, model.content);
    sqLiteStatement.bindStringOrNull(4, model.piclist);
    sqLiteStatement.bindLong(5, model.isAddToAttend ? 1L : 0L);
    sqLiteStatement.bindStringOrNull(6, model.selectedClasses);
    sqLiteStatement.bindStringOrNull(7, model.selectedTeachers);
    // Position 8 fills the WHERE clause with the same userId, so an update finds the row by its
    // current key and leaves that key unchanged.
    sqLiteStatement.bindStringOrNull(8, model.userId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      NoticeCacheEntity model) {
    // The delete query's single placeholder takes the key.
    sqLiteStatement.bindStringOrNull(1, model.userId);
  }

  @Override
  public final String getCreationQuery() {
    // userId is TEXT and the primary key; the boolean column is INTEGER, matching the 1 or 0
    // written by the bind methods.
    return "CREATE TABLE IF NOT EXISTS `NoticeCacheEntity`(`userId` TEXT, `title` TEXT, `content` TEXT, `piclist` TEXT, `isAddToAttend` INTEGER, `selectedClasses` TEXT, `selectedTeachers` TEXT, PRIMARY KEY(`userId`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `NoticeCacheEntity`(`userId`,`title`,`content`,`piclist`,`isAddToAttend`,`selectedClasses`,`selectedTeachers`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `NoticeCacheEntity` SET `userId`=?,`title`=?,`content`=?,`piclist`=?,`isAddToAttend`=?,`selectedClasses`=?,`selectedTeachers`=? WHERE `userId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `NoticeCacheEntity` WHERE `userId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, NoticeCacheEntity model) {
    // Missing columns or NULL values leave these strings at FlowCursor's default value instead of
    // failing.
    model.userId = cursor.getStringOrDefault("userId");
    model.title = cursor.getStringOrDefault("title");
    model.content = cursor.getStringOrDefault("content");
    model.piclist = cursor.getStringOrDefault("piclist");
    // -1 means the cursor has no column with this name.
    int index_isAddToAttend = cursor.getColumnIndex("isAddToAttend");
    // Reads the flag only when the column exists and holds a value; otherwise it falls back to
    // false, the same as a new instance.
    if(index_isAddToAttend != -1 && !cursor.isNull(index_isAddToAttend)) {
      model.isAddToAttend = cursor.getBoolean(index_isAddToAttend);
    } else {
      model.isAddToAttend = false;
    }
    model.selectedClasses = cursor.getStringOrDefault("selectedClasses");
    model.selectedTeachers = cursor.getStringOrDefault("selectedTeachers");
  }

  @Override
  public final boolean exists(NoticeCacheEntity model, DatabaseWrapper wrapper) {
    // Counts rows matching the userId clause and reports whether there are any.
    return SQLite.selectCountOf()
    .from(NoticeCacheEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(NoticeCacheEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key clause has one condition because userId is the only primary key column.
    clause.and(userId.eq(model.userId));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so both title and `title` reach the matching
    // case.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`userId`": {
        return userId;
      }
      case "`title`": {
        return title;
      }
      case "`content`": {
        return content;
      }
      case "`piclist`": {
        return piclist;
      }
      case "`isAddToAttend`": {
        return isAddToAttend;
      }
      case "`selectedClasses`": {
        return selectedClasses;
      }
      case "`selectedTeachers`": {
        return selectedTeachers;
      }
      default:
        // Any name outside the seven columns throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final NoticeCacheEntity newInstance() {
    // Supplies a fresh model for the adapter to fill.
    return new NoticeCacheEntity();
  }
}
