package com.raizlabs.android.dbflow.config;

/**
 * The app's databases, registered with their tables. FlowManager.init loads this class by name.
 * CoreDBCoreDB_Database is registered here too, with new CoreDBCoreDB_Database(this), once its
 * tables compile.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new StorageDBStorageDB_Database(this);
  }
}
