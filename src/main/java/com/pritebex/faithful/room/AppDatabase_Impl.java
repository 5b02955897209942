package com.pritebex.faithful.room;

import androidx.room.InvalidationTracker;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are registered, so only RoomPlayDataModel is tracked for
    // invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
        "RoomPlayDataModel");
  }
}
