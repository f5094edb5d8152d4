/*
 * DBFlow definition for the storage database: it registers only the LabelEntity table adapter,
 * disables foreign keys, backup and consistency checks, and is associated with LabelHolder.
 */
package com.raizlabs.android.dbflow.config;

import com.belvotia.core.data.storage.LabelEntity_Table;
import com.belvotia.core.data.storage.LabelHolder;

public final class StorageDBStorageDB_Database extends DatabaseDefinition {
  public StorageDBStorageDB_Database(DatabaseHolder holder) {
    addModelAdapter(new LabelEntity_Table(this), holder);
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
    return LabelHolder.class;
  }

  @Override
  public final String getDatabaseName() {
    // Name of the second database, kept apart from the core one.
    return "storage_db";
  }

  @Override
  public final int getDatabaseVersion() {
    return 180828;
  }
}
