package com.raizlabs.android.dbflow.config;

/**
 * The app's databases, registered with their tables. FlowManager.init loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new CoreDBCoreDB_Database(this);
    new StorageDBStorageDB_Database(this);
  }
}
