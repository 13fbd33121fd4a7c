package app.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * Hands out the database that a table schema reads and writes.
 */
public interface DatabaseProvider {
    SQLiteDatabase getDatabase();
}
