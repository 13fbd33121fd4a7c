package app.core;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The database operations that DatabaseWrapper passes on to SQLite.
 */
public interface Database {
    void setTransactionSuccessful();

    long insert(String table, ContentValues values);

    int delete(String table, String whereClause, String[] whereArgs);

    Cursor rawQuery(String sql, String[] selectionArgs);

    void beginTransaction();

    void endTransaction();
}
