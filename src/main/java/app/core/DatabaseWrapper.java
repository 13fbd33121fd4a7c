/*
 * Adapts an SQLiteDatabase to the Database interface. insert, delete and rawQuery go through an
 * instrumentation helper when the field is an SQLiteDatabase instance, and the transaction methods
 * call the database directly. Transactions follow SQLiteDatabase rules: call beginTransaction,
 * then setTransactionSuccessful to commit, then endTransaction.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public final class DatabaseWrapper implements Database {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }

    @Override
    public final void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public final long insert(String str, ContentValues contentValues) {
        long rowId;
        if (this.database instanceof SQLiteDatabase) {
            // The null argument is SQLiteDatabase's nullColumnHack. As with SQLiteDatabase.insert,
            // the result is the new row id, or -1 on error.
            rowId = SQLiteInstrumentation.insert(this.database, str, null, contentValues);
        } else {
            rowId = this.database.insert(str, null, contentValues);
        }
        return rowId;
    }

    @Override
    public final int delete(String str, String str2, String[] strArr) {
        int delete;
        if (this.database instanceof SQLiteDatabase) {
            // Returns the number of rows removed. As in SQLiteDatabase.delete, a null where clause
            // removes every row.
            delete = SQLiteInstrumentation.delete(this.database, str, str2, strArr);
        } else {
            delete = this.database.delete(str, str2, strArr);
        }
        return delete;
    }

    @Override
    public final Cursor rawQuery(String str, String[] strArr) {
        Cursor rawQuery;
        if (this.database instanceof SQLiteDatabase) {
            // The caller owns the returned Cursor and must close it.
            rawQuery = SQLiteInstrumentation.rawQuery(this.database, str, strArr);
        } else {
            rawQuery = this.database.rawQuery(str, strArr);
        }
        return rawQuery;
    }

    @Override
    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public final void endTransaction() {
        this.database.endTransaction();
    }
}
