/*
 * Maps UserInformationEntity rows to and from an SQLite table through DBFlow's ModelAdapter
 * contract. The static Property fields name the ten columns, and the string getters supply the
 * create, insert, update and delete SQL. The bind methods fill those statements' placeholders from
 * a model in the same column order. userId is the primary key, so update, delete, exists and
 * getPrimaryConditionClause all match on it, while loadFromCursor reverses the mapping when rows
 * are read back.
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

public final class UserInformationEntity_Table extends ModelAdapter<UserInformationEntity> {
  public static final Property<String> userId = new Property<String>(UserInformationEntity.class, "userId");

  public static final Property<String> name = new Property<String>(UserInformationEntity.class, "name");

  public static final Property<String> profile = new Property<String>(UserInformationEntity.class, "profile");

  public static final Property<String> tag = new Property<String>(UserInformationEntity.class, "tag");

  public static final Property<String> role = new Property<String>(UserInformationEntity.class, "role");

  public static final Property<String> mobile = new Property<String>(UserInformationEntity.class, "mobile");

  public static final Property<String> statusBackground = new Property<String>(UserInformationEntity.class, "statusBackground");

  public static final Property<String> albumBackground = new Property<String>(UserInformationEntity.class, "albumBackground");

  public static final Property<Boolean> showMobile = new Property<Boolean>(UserInformationEntity.class, "showMobile");

  public static final Property<Boolean> isInstalled = new Property<Boolean>(UserInformationEntity.class, "isInstalled");

  /**
   * Order matches the column order of the insert and create statements. getAllColumnProperties
   * returns this same shared array, so changing its elements would affect every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId,name,profile,tag,role,mobile,statusBackground,albumBackground,showMobile,isInstalled};

  public UserInformationEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      UserInformationEntity model, int start) {
    // Placeholders are 1-based and shifted by start: with start 0, userId fills the first ? of
    // getCompiledStatementQuery and isInstalled the tenth. Reordering these lines without
    // reordering the column list breaks the mapping.
    statement.bindStringOrNull(start + 1, model.userId);
    statement.bindStringOrNull(start + 2, model.name);
    statement.bindStringOrNull(start + 3, model.profile);
    statement.bindStringOrNull(start + 4, model.tag);
    statement.bindStringOrNull(start + 5, model.role);
    statement.bindStringOrNull(start + 6, model.mobile);
    statement.bindStringOrNull(start + 7, model.statusBackground);
    statement.bindStringOrNull(start + 8, model.albumBackground);
    // SQLite has no boolean type, so flags are stored as 1 or 0 in the INTEGER columns of the
    // creation query.
    statement.bindLong(start + 9, model.showMobile ? 1L : 0L);
    statement.bindLong(start + 10, model.isInstalled ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      UserInformationEntity model) {
    // Positions 1 to 10 fill the SET list of getUpdateStatementQuery in column order.
    statement.bindStringOrNull(1, model.userId);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.profile);
    statement.bindStringOrNull(4, model.tag);
    statement.bindStringOrNull(5, model.role);
    statement.bindStringOrNull(6, model.mobile);
    statement.bindStringOrNull(7, model.statusBackground);
    statement.bindStringOrNull(8, model.albumBackground);
    statement.bindLong(9, model.showMobile ? 1L : 0L);
    statement.bindLong(10, model.isInstalled ? 1L : 0L);
    // The eleventh placeholder is the WHERE userId=? key, bound to the model's current userId.
    statement.bindStringOrNull(11, model.userId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      UserInformationEntity model) {
    // Fills the single placeholder of getDeleteStatementQuery, targeting the row whose userId
    // equals the model's.
    statement.bindStringOrNull(1, model.userId);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserInformationEntity model) {
    // Keys carry backticks to match the quoted column names used across this adapter. Booleans go
    // in as 1 or 0, as in the statement binders.
    values.put("`userId`", model.userId);
    values.put("`name`", model.name);
    values.put("`profile`", model.profile);
    values.put("`tag`", model.tag);
    values.put("`role`", model.role);
    values.put("`mobile`", model.mobile);
    values.put("`statusBackground`", model.statusBackground);
    values.put("`albumBackground`", model.albumBackground);
    values.put("`showMobile`", model.showMobile ? 1 : 0);
    values.put("`isInstalled`", model.isInstalled ? 1 : 0);
  }

  @Override
  public final boolean exists(UserInformationEntity model, DatabaseWrapper wrapper) {
    // Builds a SELECT COUNT over this table, restricted by getPrimaryConditionClause, and asks the
    // wrapper whether that query has data.
    return SQLite.selectCountOf()
    .from(UserInformationEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserInformationEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is userId alone, and the creation query declares PRIMARY KEY(userId), so this clause
    // matches at most one row.
    clause.and(userId.eq(model.userId));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Cases are backtick-quoted names, so the argument is normalised with quoteIfNeeded first. For
    // example, "mobile" and "`mobile`" both reach the mobile case.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`userId`": {
        return userId;
      }
      case "`name`": {
        return name;
      }
      case "`profile`": {
        return profile;
      }
      case "`tag`": {
        return tag;
      }
      case "`role`": {
        return role;
      }
      case "`mobile`": {
        return mobile;
      }
      case "`statusBackground`": {
        return statusBackground;
      }
      case "`albumBackground`": {
        return albumBackground;
      }
      case "`showMobile`": {
        return showMobile;
      }
      case "`isInstalled`": {
        return isInstalled;
      }
      default: {
        // Any name outside the ten columns ends here with an exception rather than a null result.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<UserInformationEntity> getModelClass() {
    return UserInformationEntity.class;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table without touching
    // its rows.
    return "CREATE TABLE IF NOT EXISTS `UserInformationEntity`(`userId` TEXT, `name` TEXT, `profile` TEXT, `tag` TEXT, `role` TEXT, `mobile` TEXT, `statusBackground` TEXT, `albumBackground` TEXT, `showMobile` INTEGER, `isInstalled` INTEGER, PRIMARY KEY(`userId`))";
  }

  @Override
  public final String getTableName() {
    return "`UserInformationEntity`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserInformationEntity`(`userId`,`name`,`profile`,`tag`,`role`,`mobile`,`statusBackground`,`albumBackground`,`showMobile`,`isInstalled`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UserInformationEntity` SET `userId`=?,`name`=?,`profile`=?,`tag`=?,`role`=?,`mobile`=?,`statusBackground`=?,`albumBackground`=?,`showMobile`=?,`isInstalled`=? WHERE `userId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserInformationEntity` WHERE `userId`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserInformationEntity model) {
    // Each column is looked up by name, so the reading order need not follow the insert order.
    model.userId = cursor.getStringOrDefault("userId");
    model.name = cursor.getStringOrDefault("name");
    model.profile = cursor.getStringOrDefault("profile");
    model.tag = cursor.getStringOrDefault("tag");
    model.role = cursor.getStringOrDefault("role");
    model.mobile = cursor.getStringOrDefault("mobile");
    model.statusBackground = cursor.getStringOrDefault("statusBackground");
    model.albumBackground = cursor.getStringOrDefault("albumBackground");
    int index_showMobile = cursor.getColumnIndex("showMobile");
    // A missing column (index -1) or a NULL value sets the flag to false instead of failing, so
    // such rows still load.
    if(index_showMobile != -1 && !cursor.isNull(index_showMobile)) {
      model.showMobile = cursor.getBoolean(index_showMobile);
    } else {
      model.showMobile = false;
    }
    int index_isInstalled = cursor.getColumnIndex("isInstalled");
    if(index_isInstalled != -1 && !cursor.isNull(index_isInstalled)) {
      model.isInstalled = cursor.getBoolean(index_isInstalled);
    } else {
      model.isInstalled = false;
    }
  }

  @Override
  public final UserInformationEntity newInstance() {
    // Supplies an empty model for loadFromCursor to fill.
    return new UserInformationEntity();
  }
}
