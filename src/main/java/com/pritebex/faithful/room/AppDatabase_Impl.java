/*
 * Concrete Room database at schema version 1 with the single table RoomPlayDataModel.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates and drops that table, and on open
 * stores the database and starts invalidation tracking. createInvalidationTracker watches the same
 * table with no shadow tables or views. clearAllTables empties it in one transaction, off the main
 * thread.
 */
package com.pritebex.faithful.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The one table holds play records; its columns mirror models.PlayData.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes a repeat run harmless; duration, numberOfPlays and maxDuration are
        // NOT NULL, so each insert must supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RoomPlayDataModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mediaId` TEXT, `pastorId` TEXT, `userId` TEXT, `title` TEXT, `pastorName` TEXT, `duration` INTEGER NOT NULL, `assetType` TEXT, `createdAt` INTEGER, `numberOfPlays` INTEGER NOT NULL, `playedTillEnd` INTEGER, `maxDuration` INTEGER NOT NULL, `deviceType` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called by Room when it must rebuild the schema, removing all stored rows.
        _db.execSQL("DROP TABLE IF EXISTS `RoomPlayDataModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database in the RoomDatabase field, then lets the invalidation tracker
        // set itself up on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "RoomPlayDataModel");
    // A null configuration.name makes Room open an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // The table name must match the one created above, or changes to it go unnoticed by observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
        "RoomPlayDataModel");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes rows but keeps the table; with AUTOINCREMENT, SQLite keeps the highest id used, so
      // if it was 5 the next insert gets 6.
      _db.execSQL("DELETE FROM `RoomPlayDataModel`");
      super.setTransactionSuccessful();
    } finally {
      // Commits if marked successful above, otherwise rolls back, even when the DELETE throws.
      super.endTransaction();
    }
  }
}
