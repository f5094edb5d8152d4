/*
 * DBFlow database definition for the core database: the constructor registers one model adapter
 * per table class with the shared holder, eleven in all. The overrides turn off foreign keys,
 * backup and consistency checks and supply the name, the version and the class associated with the
 * database.
 */
package com.raizlabs.android.dbflow.config;

import com.belvotia.core.data.DataPlaceholder;
import com.belvotia.core.data.db.BannerEntity_Table;
import com.belvotia.core.data.db.DownloadEntity_Table;
import com.belvotia.core.data.db.PushMessageEntity_Table;
import com.belvotia.core.data.db.PushMessage_Table;
import com.belvotia.core.data.db.StatusItemEntity_Table;
import com.belvotia.core.data.db.StatusMessageEntity_Table;
import com.belvotia.core.data.db.StatusSendRequestEntity_Table;
import com.belvotia.core.data.db.UploadFileEntity_Table;
import com.belvotia.core.data.db.UserInformationEntity_Table;
import com.belvotia.core.data.entity.NoticeCacheEntity_Table;
import com.belvotia.core.data.entity.PushFileEntity_Table;

public final class CoreDBCoreDB_Database extends DatabaseDefinition {
  public CoreDBCoreDB_Database(DatabaseHolder holder) {
    // Each adapter is built with this definition, then added to the holder, so every table here
    // reports to this database.
    addModelAdapter(new BannerEntity_Table(this), holder);
    addModelAdapter(new DownloadEntity_Table(this), holder);
    addModelAdapter(new NoticeCacheEntity_Table(this), holder);
    addModelAdapter(new PushFileEntity_Table(this), holder);
    addModelAdapter(new PushMessageEntity_Table(this), holder);
    addModelAdapter(new PushMessage_Table(this), holder);
    addModelAdapter(new StatusItemEntity_Table(this), holder);
    addModelAdapter(new StatusMessageEntity_Table(this), holder);
    addModelAdapter(new StatusSendRequestEntity_Table(this), holder);
    addModelAdapter(new UploadFileEntity_Table(this), holder);
    addModelAdapter(new UserInformationEntity_Table(this), holder);
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    // DataPlaceholder is the class returned as this database's associated class.
    return DataPlaceholder.class;
  }

  @Override
  public final String getDatabaseName() {
    // DBFlow derives the database file from this name, so changing it opens a separate, empty
    // database instead of the existing one.
    return "core_db_v180828";
  }

  @Override
  public final int getDatabaseVersion() {
    // Raising this number makes SQLite see the stored database as older and run the upgrade path;
    // the storage database uses the same number.
    return 180828;
  }
}
