/*
 * Abstract Room database base; AppDatabase_Impl supplies the schema and open helper.
 */
package com.pritebex.faithful.room;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

}
