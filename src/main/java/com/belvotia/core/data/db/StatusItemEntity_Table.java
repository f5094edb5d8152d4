/*
 * Maps StatusItemEntity to the StatusItemEntity SQLite table through DBFlow's ModelAdapter
 * contract. Static Property objects name each of the 19 columns for queries, the bind methods
 * write a model into insert, update and delete statements, and loadFromCursor reads one row back.
 * The three list fields are stored as single text columns through type converters held by the
 * adapter instance. creator is stored only as its userId, saved first by saveForeignKeys and
 * loaded back with an extra query, and statusId is the primary key used in every WHERE clause.
 */
package com.belvotia.core.data.db;

import android.content.ContentValues;

import com.belvotia.core.data.convert.ListStatusCommentTypeConvert;
import com.belvotia.core.data.convert.ListStringTypeConvert;
import com.belvotia.core.data.convert.ListUserInformationTypeConvert;
import com.belvotia.core.data.entity.StatusCommentEntity;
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

/**
 * This is generated code. Please do not modify
 */
public final class StatusItemEntity_Table extends ModelAdapter<StatusItemEntity> {
    /**
     * Primary Key
     */
    public static final Property<String> statusId = new Property<>(StatusItemEntity.class, "statusId");

    /**
     * Plain columns are named after the model fields, so these static names double as column names
     * in queries.
     */
    public static final Property<String> ownerUserId = new Property<>(StatusItemEntity.class, "ownerUserId");

    public static final Property<String> createTime = new Property<>(StatusItemEntity.class, "createTime");

    /**
     * The converter is not held statically: the getter looks up the adapter instance registered in
     * FlowManager for the model class, casts it to this adapter and returns that instance's
     * converter field.
     */
    public static final TypeConvertedProperty<String, List<String>> pictures = new TypeConvertedProperty<>(StatusItemEntity.class,
            "pictures", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((StatusItemEntity_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterListStringTypeConvert;
                }
            });

    public static final Property<String> content = new Property<>(StatusItemEntity.class, "content");

    public static final Property<String> video = new Property<>(StatusItemEntity.class, "video");

    public static final Property<String> videoCover = new Property<>(StatusItemEntity.class, "videoCover");

    public static final Property<Long> commentCount = new Property<>(StatusItemEntity.class, "commentCount");

    public static final Property<Long> favoriteCount = new Property<>(StatusItemEntity.class, "favoriteCount");

    /**
     * Creator is not stored as a whole; this column holds only creator.userId and references the
     * userId column of the UserInformationEntity table.
     */
    public static final Property<String> creator_userId = new Property<>(StatusItemEntity.class, "creator_userId");

    /**
     * Comments and favorites follow the same pattern as pictures, each serialized into one text
     * column by its own converter.
     */
    public static final TypeConvertedProperty<String, List<StatusCommentEntity>> comments = new TypeConvertedProperty<>(StatusItemEntity.class,
            "comments", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((StatusItemEntity_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterListStatusCommentTypeConvert;
                }
            });

    public static final TypeConvertedProperty<String, List<UserInformationEntity>> favorites = new TypeConvertedProperty<>(StatusItemEntity.class,
            "favorites", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> modelClass) {
                    return ((StatusItemEntity_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterListUserInformationTypeConvert;
                }
            });

    public static final Property<Boolean> isFavorite = new Property<>(StatusItemEntity.class, "isFavorite");

    public static final Property<Boolean> isShield = new Property<>(StatusItemEntity.class, "isShield");

    public static final Property<Boolean> isAdvert = new Property<>(StatusItemEntity.class, "isAdvert");

    public static final Property<String> advertPicture = new Property<>(StatusItemEntity.class, "advertPicture");

    public static final Property<String> advertLink = new Property<>(StatusItemEntity.class, "advertLink");

    public static final Property<String> topic = new Property<>(StatusItemEntity.class, "topic");

    public static final Property<Boolean> isTop = new Property<>(StatusItemEntity.class, "isTop");

    /**
     * The order here matches the column order of the insert and update statements and of the bind
     * methods.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{statusId, ownerUserId, createTime, pictures, content, video, videoCover, commentCount, favoriteCount, creator_userId, comments, favorites, isFavorite, isShield, isAdvert, advertPicture, advertLink, topic, isTop};

    /**
     * One converter of each kind per adapter instance, reached from the static properties through
     * FlowManager and used directly by the bind and load methods.
     */
    private final ListStringTypeConvert typeConverterListStringTypeConvert = new ListStringTypeConvert();

    private final ListUserInformationTypeConvert typeConverterListUserInformationTypeConvert = new ListUserInformationTypeConvert();

    private final ListStatusCommentTypeConvert typeConverterListStatusCommentTypeConvert = new ListStatusCommentTypeConvert();

    /**
     * The database definition passed in decides which database this table belongs to.
     */
    public StatusItemEntity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Identifies a row by statusId alone; exists builds its count query on this clause.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(StatusItemEntity model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(statusId.eq(model.statusId));
        return clause;
    }

    @Override
    public final boolean exists(StatusItemEntity model, DatabaseWrapper wrapper) {
        // Counts rows matching the primary key clause, so a row with the same statusId counts as
        // existing whatever its other columns hold.
        return SQLite.selectCountOf()
                .from(StatusItemEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so both statusId and `statusId` reach the
        // same case; any other name, including a column of another table, falls to the exception.
        String fieldName = QueryBuilder.quoteIfNeeded(name);
        switch (fieldName) {
            case "`statusId`": {
                return statusId;
            }
            case "`ownerUserId`": {
                return ownerUserId;
            }
            case "`createTime`": {
                return createTime;
            }
            case "`pictures`": {
                return pictures;
            }
            case "`content`": {
                return content;
            }
            case "`video`": {
                return video;
            }
            case "`videoCover`": {
                return videoCover;
            }
            case "`commentCount`": {
                return commentCount;
            }
            case "`favoriteCount`": {
                return favoriteCount;
            }
            case "`creator_userId`": {
                return creator_userId;
            }
            case "`comments`": {
                return comments;
            }
            case "`favorites`": {
                return favorites;
            }
            case "`isFavorite`": {
                return isFavorite;
            }
            case "`isShield`": {
                return isShield;
            }
            case "`isAdvert`": {
                return isAdvert;
            }
            case "`advertPicture`": {
                return advertPicture;
            }
            case "`advertLink`": {
                return advertLink;
            }
            case "`topic`": {
                return topic;
            }
            case "`isTop`": {
                return isTop;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // Quoted with backticks like every column name the adapter writes.
        return "`StatusItemEntity`";
    }

    /**
     * Binds the 19 columns in the order of getCompiledStatementQuery, offset by start; with start
     * 0, statusId goes to position 1 and isTop to 19. Null lists bind SQL NULL instead of calling
     * a converter, and booleans are written as 1 or 0.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StatusItemEntity model, int start) {
        statement.bindStringOrNull(1 + start, model.statusId);
        statement.bindStringOrNull(2 + start, model.ownerUserId);
        statement.bindStringOrNull(3 + start, model.createTime);
        statement.bindStringOrNull(4 + start, model.pictures != null ? typeConverterListStringTypeConvert.getDBValue(model.pictures) : null);
        statement.bindStringOrNull(5 + start, model.content);
        statement.bindStringOrNull(6 + start, model.video);
        statement.bindStringOrNull(7 + start, model.videoCover);
        // Counts are primitive longs, so they are always bound, with 0 for a fresh model.
        statement.bindLong(8 + start, model.commentCount);
        statement.bindLong(9 + start, model.favoriteCount);
        // Only the creator's key is written here, and a null creator binds NULL; the user row
        // itself is saved by saveForeignKeys.
        if (model.creator != null) {
            statement.bindStringOrNull(10 + start, model.creator.userId);
        } else {
            statement.bindNull(10 + start);
        }
        statement.bindStringOrNull(11 + start, model.comments != null ? typeConverterListStatusCommentTypeConvert.getDBValue(model.comments) : null);
        statement.bindStringOrNull(12 + start, model.favorites != null ? typeConverterListUserInformationTypeConvert.getDBValue(model.favorites) : null);
        // isFavorite, isShield, isAdvert and isTop are stored as INTEGER 1 or 0, which
        // loadFromCursor reads back through getBoolean.
        statement.bindLong(13 + start, model.isFavorite ? 1L : 0L);
        statement.bindLong(14 + start, model.isShield ? 1L : 0L);
        statement.bindLong(15 + start, model.isAdvert ? 1L : 0L);
        statement.bindStringOrNull(16 + start, model.advertPicture);
        statement.bindStringOrNull(17 + start, model.advertLink);
        statement.bindStringOrNull(18 + start, model.topic);
        statement.bindLong(19 + start, model.isTop ? 1L : 0L);
    }

    /**
     * The delete query has one placeholder, the statusId in its WHERE clause.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, StatusItemEntity model) {
        statement.bindStringOrNull(1, model.statusId);
    }

    /**
     * Positions 1 to 19 follow the SET list of getUpdateStatementQuery, and position 20 fills its
     * WHERE clause. Both take the model's current statusId, so an update only rewrites the row
     * whose key already equals it; rows keyed by another value are untouched.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, StatusItemEntity model) {
        statement.bindStringOrNull(1, model.statusId);
        statement.bindStringOrNull(2, model.ownerUserId);
        statement.bindStringOrNull(3, model.createTime);
        statement.bindStringOrNull(4, model.pictures != null ? typeConverterListStringTypeConvert.getDBValue(model.pictures) : null);
        statement.bindStringOrNull(5, model.content);
        statement.bindStringOrNull(6, model.video);
        statement.bindStringOrNull(7, model.videoCover);
        statement.bindLong(8, model.commentCount);
        statement.bindLong(9, model.favoriteCount);
        if (model.creator != null) {
            statement.bindStringOrNull(10, model.creator.userId);
        } else {
            statement.bindNull(10);
        }
        statement.bindStringOrNull(11, model.comments != null ? typeConverterListStatusCommentTypeConvert.getDBValue(model.comments) : null);
        statement.bindStringOrNull(12, model.favorites != null ? typeConverterListUserInformationTypeConvert.getDBValue(model.favorites) : null);
        statement.bindLong(13, model.isFavorite ? 1L : 0L);
        statement.bindLong(14, model.isShield ? 1L : 0L);
        statement.bindLong(15, model.isAdvert ? 1L : 0L);
        statement.bindStringOrNull(16, model.advertPicture);
        statement.bindStringOrNull(17, model.advertLink);
        statement.bindStringOrNull(18, model.topic);
        statement.bindLong(19, model.isTop ? 1L : 0L);
        statement.bindStringOrNull(20, model.statusId);
    }

    /**
     * Same values as the insert statement, but keyed by the backtick-quoted column names for
     * ContentValues; booleans become the ints 1 and 0, and a null creator stores an explicit NULL
     * for creator_userId.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, StatusItemEntity model) {
        values.put("`statusId`", model.statusId != null ? model.statusId : null);
        values.put("`ownerUserId`", model.ownerUserId != null ? model.ownerUserId : null);
        values.put("`createTime`", model.createTime != null ? model.createTime : null);
        values.put("`pictures`", model.pictures != null ? typeConverterListStringTypeConvert.getDBValue(model.pictures) : null);
        values.put("`content`", model.content != null ? model.content : null);
        values.put("`video`", model.video != null ? model.video : null);
        values.put("`videoCover`", model.videoCover != null ? model.videoCover : null);
        values.put("`commentCount`", model.commentCount);
        values.put("`favoriteCount`", model.favoriteCount);
        if (model.creator != null) {
            values.put("`creator_userId`", model.creator.userId != null ? model.creator.userId : null);
        } else {
            values.putNull("`creator_userId`");
        }
        values.put("`comments`", model.comments != null ? typeConverterListStatusCommentTypeConvert.getDBValue(model.comments) : null);
        values.put("`favorites`", model.favorites != null ? typeConverterListUserInformationTypeConvert.getDBValue(model.favorites) : null);
        values.put("`isFavorite`", model.isFavorite ? 1 : 0);
        values.put("`isShield`", model.isShield ? 1 : 0);
        values.put("`isAdvert`", model.isAdvert ? 1 : 0);
        values.put("`advertPicture`", model.advertPicture != null ? model.advertPicture : null);
        values.put("`advertLink`", model.advertLink != null ? model.advertLink : null);
        values.put("`topic`", model.topic != null ? model.topic : null);
        values.put("`isTop`", model.isTop ? 1 : 0);
    }

    /**
     * Fills an existing model from the current cursor row. Strings and counts use the OrDefault
     * getters, so a missing or NULL column yields null or 0. A list column that is missing or NULL
     * is passed to its converter as null, so the list then holds whatever the converter returns
     * for null rather than the empty list set at construction.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, StatusItemEntity model) {
        model.statusId = cursor.getStringOrDefault("statusId");
        model.ownerUserId = cursor.getStringOrDefault("ownerUserId");
        model.createTime = cursor.getStringOrDefault("createTime");
        // getColumnIndex gives -1 when the cursor has no such column, as with a projection that
        // leaves it out; the same check guards every converted, foreign and boolean column below.
        int index_pictures = cursor.getColumnIndex("pictures");
        if (index_pictures != -1 && !cursor.isNull(index_pictures)) {
            model.pictures = typeConverterListStringTypeConvert.getModelValue(cursor.getString(index_pictures));
        } else {
            model.pictures = typeConverterListStringTypeConvert.getModelValue(null);
        }
        model.content = cursor.getStringOrDefault("content");
        model.video = cursor.getStringOrDefault("video");
        model.videoCover = cursor.getStringOrDefault("videoCover");
        model.commentCount = cursor.getLongOrDefault("commentCount");
        model.favoriteCount = cursor.getLongOrDefault("favoriteCount");
        // creator is rebuilt by a second query on the UserInformationEntity table keyed by the
        // stored userId, run once per row; it ends up null when the column is missing or NULL, and
        // querySingle gives null when no user row matches.
        int index_creator_userId = cursor.getColumnIndex("creator_userId");
        if (index_creator_userId != -1 && !cursor.isNull(index_creator_userId)) {
            model.creator = SQLite.select()
                    .from(UserInformationEntity.class).where()
                    .and(UserInformationEntity_Table.userId.eq(cursor.getString(index_creator_userId)))
                    .querySingle();
        } else {
            model.creator = null;
        }
        int index_comments = cursor.getColumnIndex("comments");
        if (index_comments != -1 && !cursor.isNull(index_comments)) {
            model.comments = typeConverterListStatusCommentTypeConvert.getModelValue(cursor.getString(index_comments));
        } else {
            model.comments = typeConverterListStatusCommentTypeConvert.getModelValue(null);
        }
        int index_favorites = cursor.getColumnIndex("favorites");
        if (index_favorites != -1 && !cursor.isNull(index_favorites)) {
            model.favorites = typeConverterListUserInformationTypeConvert.getModelValue(cursor.getString(index_favorites));
        } else {
            model.favorites = typeConverterListUserInformationTypeConvert.getModelValue(null);
        }
        // Booleans read a missing or NULL column as false, matching the 0 written for false.
        int index_isFavorite = cursor.getColumnIndex("isFavorite");
        if (index_isFavorite != -1 && !cursor.isNull(index_isFavorite)) {
            model.isFavorite = cursor.getBoolean(index_isFavorite);
        } else {
            model.isFavorite = false;
        }
        int index_isShield = cursor.getColumnIndex("isShield");
        if (index_isShield != -1 && !cursor.isNull(index_isShield)) {
            model.isShield = cursor.getBoolean(index_isShield);
        } else {
            model.isShield = false;
        }
        int index_isAdvert = cursor.getColumnIndex("isAdvert");
        if (index_isAdvert != -1 && !cursor.isNull(index_isAdvert)) {
            model.isAdvert = cursor.getBoolean(index_isAdvert);
        } else {
            model.isAdvert = false;
        }
        model.advertPicture = cursor.getStringOrDefault("advertPicture");
        model.advertLink = cursor.getStringOrDefault("advertLink");
        model.topic = cursor.getStringOrDefault("topic");
        int index_isTop = cursor.getColumnIndex("isTop");
        if (index_isTop != -1 && !cursor.isNull(index_isTop)) {
            model.isTop = cursor.getBoolean(index_isTop);
        } else {
            model.isTop = false;
        }
    }

    /**
     * Gives a blank model for the adapter's loading path to fill, so its lists start empty until
     * loadFromCursor replaces them.
     */
    @Override
    public final StatusItemEntity newInstance() {
        return new StatusItemEntity();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Saves the creator's own row before this one is written, so the creator_userId stored here
     * points at an existing user row. The comment and favorite lists get no separate save; they
     * live only in this table's text columns.
     */
    @Override
    public final void saveForeignKeys(StatusItemEntity model, DatabaseWrapper wrapper) {
        if (model.creator != null) {
            model.creator.save(wrapper);
        }
    }

    /**
     * statusId is the primary key, and creator_userId references the userId column of the user
     * table, whose name comes from FlowManager when the query is built; updates and deletes of a
     * user row trigger no cascade here.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `StatusItemEntity`(`statusId` TEXT, `ownerUserId` TEXT, `createTime` TEXT, `pictures` TEXT, `content` TEXT, `video` TEXT, `videoCover` TEXT, `commentCount` INTEGER, `favoriteCount` INTEGER, `creator_userId` TEXT, `comments` TEXT, `favorites` TEXT, `isFavorite` INTEGER, `isShield` INTEGER, `isAdvert` INTEGER, `advertPicture` TEXT, `advertLink` TEXT, `topic` TEXT, `isTop` INTEGER, PRIMARY KEY(`statusId`), FOREIGN KEY(`creator_userId`) REFERENCES " + FlowManager.getTableName(UserInformationEntity.class) + "(`userId`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    /**
     * Column list and 19 placeholders must stay aligned with bindToInsertStatement; adding a field
     * means changing both, along with the table properties, getProperty and the creation query.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StatusItemEntity`(`statusId`,`ownerUserId`,`createTime`,`pictures`,`content`,`video`,`videoCover`,`commentCount`,`favoriteCount`,`creator_userId`,`comments`,`favorites`,`isFavorite`,`isShield`,`isAdvert`,`advertPicture`,`advertLink`,`topic`,`isTop`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Sets all 19 columns, then matches the row by statusId through a 20th placeholder.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `StatusItemEntity` SET `statusId`=?,`ownerUserId`=?,`createTime`=?,`pictures`=?,`content`=?,`video`=?,`videoCover`=?,`commentCount`=?,`favoriteCount`=?,`creator_userId`=?,`comments`=?,`favorites`=?,`isFavorite`=?,`isShield`=?,`isAdvert`=?,`advertPicture`=?,`advertLink`=?,`topic`=?,`isTop`=? WHERE `statusId`=?";
    }

    /**
     * Single placeholder filled by bindToDeleteStatement.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `StatusItemEntity` WHERE `statusId`=?";
    }

    /**
     * Lets DBFlow match this adapter to StatusItemEntity when it registers or looks up adapters.
     */
    @Override
    public final Class<StatusItemEntity> getModelClass() {
        return StatusItemEntity.class;
    }
}
