package com.elnetec.apm.uem.mobile.android.db.dt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.elnetec.apm.uem.mobile.android.Global;
import com.elnetec.apm.uem.mobile.android.db.DatabaseWriteQueue;
import com.elnetec.apm.uem.mobile.android.db.IDatabaseEvent;
import com.elnetec.apm.uem.mobile.android.util.Utility;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class is used to access the Events table.
 */
public class DbEvents implements IDatabaseEvent {
    private static final String TAG = Global.LOG_PREFIX + DbEvents.class.getSimpleName();

    /* Database constants */
    private static final String DBNAME = "GmDb";
    private static final String DBTBL = "Events";
    /**
     * Raising this runs onUpgrade on existing installs. That moves the stored rows out to
     * EventsBKP and leaves an empty Events table.
     */
    private static final int DBVERSION = 5;
    /**
     * Cts holds seconds since epoch, as written by createEvents and insertBatch. cleanupEventsDate
     * compares against it in the same unit. AUTOINCREMENT keeps deleted Id values from being
     * handed out again.
     */
    private static final String DATABASE_CREATE = "create table " + DBTBL + " (Id" + " integer primary key autoincrement," + " Sess integer not null"
            + ",Obcv string not null" + ",Oa string not null" + ",Cts integer not null" + ");";
    public static final String DBKEYID = "Id";
    public static final String DBSESID = "Sess";
    public static final String DBOBCV = "Obcv";
    public static final String DBOA = "Oa";
    public static final String DBCDATE = "Cts";

    private final Context mContext;
    /* Database related */
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * Constructor - takes the context to allow the database to be opened/created
     *
     * @param ctx
     *            the Context within which to work
     */
    public DbEvents(Context ctx) {
        mContext = ctx;
    }

    /**
     * Purge Rows Deleted based on sessionid which ones have cdate less than param
     *
     * @param beforeDate
     *            Date before which objects with sessionId that has a date older than beforeDate will be purged from Events table
     * @return number of rows deleted, -1 on failure
     */
    @Override
    public int cleanupEventsDate(long beforeDate) {
        int rowExec = -1;

        // This deletes whole sessions, not single rows. Every event of a session goes once any one
        // of its events is older than beforeDate. Example: with beforeDate 1000, session 7 holding
        // Cts 900 and 1100 loses both rows. The quoted value takes integer affinity from Cts, so
        // the comparison is numeric. The group by only removes duplicate session ids from the
        // subquery.
        String which = DBSESID + " in " + // NON-NLS-1
                "(select " + DBSESID + " from " + DBTBL + " where (" + DBCDATE + " < \"" + beforeDate + "\") group by " + DBSESID + " )"; // NON-NLS-1

        try {
            // mDb is only assigned in open(), so open() must have been called first.
            rowExec = mDb.delete(DBTBL, which, null);
        } catch (SQLiteException e) {
            Utility.zlogE(TAG, String.format("cleanupEvents where: %s failedSQLiteEx:", which), e); // NON-NLS-1
        } catch (IllegalStateException e) {
            Utility.zlogE(TAG, String.format("cleanupEvents where: %s failedIllegalStateEx:", which), e); // NON-NLS-1
        }

        if (Global.DEBUG) {
            Utility.zlogD(TAG, "cleanupEvents After purge Rows Deleted:" + rowExec); // NON-NLS-1
        }
        return rowExec;
    }

    /**
     * Purge Rows Deleted
     *
     * @param id
     *            purge all events of the session that contains the event with this id
     */
    @Override
    public void cleanupEventsId(long id) {
        int rowExec = -1;

        // Removes the given event together with every other event of its session. An unknown id
        // deletes nothing.
        String which = DBSESID + " in " + // NON-NLS-1
                "(select " + DBSESID + " from " + DBTBL + " where (" + DBKEYID + " =" + id + ") group by " + DBSESID + " )"; // NON-NLS-1

        try {
            rowExec = mDb.delete(DBTBL, which, null);
        } catch (SQLiteException e) {
            Utility.zlogE(TAG, String.format("cleanupEvents where: %s failed:", which), e); // NON-NLS-1
        }

        if (Global.DEBUG) {
            Utility.zlogD(TAG, "cleanupEvents After purge Rows Deleted:" + rowExec); // NON-NLS-1
        }
    }

    /**
     * returns the count of rows in the Events table
     *
     * @return row count, 0 on failure
     */
    @Override
    public int cleanupEventsRowCnt() {
        // A failure returns 0, the same as an empty table.
        String strSQL = "select count(*) from " + DBTBL;
        long numRows = 0;
        try {
            SQLiteStatement statement = mDb.compileStatement(strSQL);
            try {
                numRows = statement.simpleQueryForLong();
            } finally {
                statement.close();
            }
        } catch (IllegalStateException e) {
            Utility.zlogE(TAG, "cleanupEventsRowCnt failed: " + e); // NON-NLS-1
            return 0;
        }
        return (int) numRows;
    }

    /**
     * Closes the database
     */
    @Override
    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * Create a new Events If the event object is successfully created return the new rowId for that event, otherwise return a -1 to
     * indicate failure.
     *
     * @param objCN
     *            is the database column string value
     * @param objA
     *            is the database column string value
     * @param sessionId
     *            is the Db Session id value
     * @return long result
     */
    protected long createEvents(String objCN, String objA, Long sessionId) {
        // Seconds, not milliseconds, to match the unit cleanupEventsDate expects.
        long cdate = System.currentTimeMillis() / 1000; // seconds since epoch

        ContentValues initialValues = new ContentValues();
        initialValues.put(DBSESID, sessionId);
        initialValues.put(DBOBCV, objCN);
        initialValues.put(DBOA, objA);
        initialValues.put(DBCDATE, cdate);

        // Returns -1 when the insert fails.
        return mDb.insert(DBTBL, null, initialValues);
    }

    /**
     * Delete the entire Events
     *
     * @return true if deleted, false otherwise
     */
    protected boolean deleteEvents() {
        // An already empty table also yields false.
        boolean foo = mDb.delete(DBTBL, null, null) > 0;

        return foo;
    }

    /**
     * Delete the event with the given keyId
     *
     * @param rowId
     *            id of event to delete
     * @return true if deleted, false otherwise
     */
    @Override
    public boolean deleteEvents(long rowId) {

        boolean foo = mDb.delete(DBTBL, DBKEYID + '=' + rowId, null) > 0;

        return foo;
    }

    /**
     * Return a Cursor over all rows in the Events table
     *
     * @return Cursor over all events
     */
    @Override
    public Cursor fetchEvents() throws SQLException {
        // Including Id makes every row distinct, so the distinct flag drops nothing. The cursor is
        // left on the first row; on an empty table moveToFirst returns false. The caller owns the
        // cursor and must close it.
        Cursor mCursor = mDb.query(true, DBTBL, new String[] { // NON-NLS-1
                        DBKEYID, DBSESID, DBOBCV, DBOA, DBCDATE, }, null, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Return the Obcv and Oa values of the event that matches the given id
     *
     * @param rowId
     *            id of event to retrieve
     * @return Obcv and Oa values of the event
     * @throws SQLException
     *             if the query fails
     */
    protected String[] fetchEventsData(long rowId) throws SQLException {

        String[] rtVal = null;
        // Only the values of the first matching row are read.
        Cursor mCursor = mDb.query(true, DBTBL, new String[] { DBOBCV, DBOA,}, DBKEYID + '=' + rowId, null, null, null, null, null);
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                int cidTMI = mCursor.getColumnIndexOrThrow(DBOBCV);
                int cidTMD = mCursor.getColumnIndexOrThrow(DBOA);

                String CN = mCursor.getString(cidTMI);
                String A = mCursor.getString(cidTMD);

                rtVal = new String[] { CN, A };
            }
            mCursor.close();
        }
        return rtVal;
    }

    /**
     * Getter for db column name for database key id
     *
     * @return key id column name
     */
    @Override
    public String getDbkeyid() {
        return DBKEYID;
    }

    /**
     * Getter for db column name for database session id
     *
     * @return session id column
     */
    @Override
    public String getDbsesid() {
        return DBSESID;
    }

    /**
     * Getter for db column name for cn
     *
     * @return cn column name
     */
    @Override
    public String getDbobcv() {
        return DBOBCV;
    }

    /**
     * Getter for db column name for oa
     *
     * @return oa column name
     */
    @Override
    public String getDboa() {
        return DBOA;
    }

    /**
     * Getter for db column name for date
     *
     * @return date column name
     */
    @Override
    public String getDbcdate() {
        return DBCDATE;
    }

    /**
     * Batch insert database records
     *
     * @param records
     *            Queue of DatabaseRecords to be batch inserted
     */
    @Override
    public void insertBatch(LinkedList<DatabaseWriteQueue.DatabaseRecord> records) {
        Iterator<DatabaseWriteQueue.DatabaseRecord> iter = records.iterator();
        // Synchronized so that two batches cannot interleave their open, transaction and close on
        // the shared fields.
        synchronized (this) {
            boolean inTransaction = false;
            try {
                // Opens a fresh helper for this batch. The finally block closes it again, so any
                // other method needs open() to be called afterwards.
                open();
                mDb.beginTransaction();
                inTransaction = true;
                while (iter.hasNext()) {
                    DatabaseWriteQueue.DatabaseRecord r = iter.next();

                    // Taken for each row, so rows of one batch can carry different seconds.
                    long cdate = System.currentTimeMillis() / 1000; // seconds since epoch

                    ContentValues initialValues = new ContentValues();
                    initialValues.put(DBSESID, r.sessionId);
                    initialValues.put(DBOBCV, r.sObvc);
                    initialValues.put(DBOA, r.sOa);
                    initialValues.put(DBCDATE, cdate);

                    // insert reports a failing row by returning -1 rather than throwing. That row
                    // is skipped and the others still commit; only a thrown exception rolls back
                    // the whole batch.
                    mDb.insert(DBTBL, null, initialValues);
                }

                mDb.setTransactionSuccessful();
            } catch (Exception e) {
                Utility.zlogE(TAG, "Error inserting batch record into database.", e);
            } finally {
                // If setTransactionSuccessful has not run, this rolls back every insert of the
                // batch.
                if (inTransaction) {
                    mDb.endTransaction();
                }
                close();
            }
        }
    }

    /**
     * Open the GmDb database. If it cannot be opened, try to create a new instance of the database. If it cannot be created, throw an
     * exception to signal the failure
     *
     * @return this (self reference, allowing this to be chained in an initialization call)
     * @throws SQLException
     *             if the database could be neither opened or created
     */
    @Override
    public DbEvents open() throws SQLException {
        // getWritableDatabase runs onCreate when the file is new, or onUpgrade when its version is
        // below DBVERSION.
        close();
        mDbHelper = new DatabaseHelper(mContext);
        mDb = mDbHelper.getWritableDatabase();

        return this;
    }

    /**
     * Update the Events using the details provided. The event to be updated is specified using the rowId, and it is altered to use
     * the cv and a values passed in
     *
     * @param rowId
     *            id of event to update
     * @param cN
     *            value
     * @param dA
     *            value
     * @return true if the event was successfully updated, false otherwise
     */
    protected boolean updateEvents(long rowId, String cN, String dA) {
        ContentValues args = new ContentValues();
        args.put(DBOBCV, cN);
        args.put(DBOA, dA);

        boolean foo = mDb.update(DBTBL, args, DBKEYID + '=' + rowId, null) > 0;

        return foo;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DBNAME, null, DBVERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        /**
         * Runs only for a higher DBVERSION. Lowering it reaches the default onDowngrade, which
         * throws.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Log the version upgrade.
            if (Global.DEBUG) {
                Utility.zlogD(TAG, String.format("Upgrading Db.Table(%s.%s) from version %s to %s.", // NON-NLS-1
                        DBNAME, DBTBL, oldVersion, newVersion)); // NON-NLS-1
            }
            try {
                // Drops an earlier backup first so that the rename below does not collide with it.
                // Each step logs its own failure and the next step still runs.
                db.execSQL("DROP TABLE IF EXISTS " + DBTBL + "BKP"); // NON-NLS-1
            } catch (SQLiteException e) {
                Utility.zlogE(TAG, String.format("DROP TABLE IF EXISTS %sBKP failed", DBTBL), e); // NON-NLS-1
            }
            try {
                // Keeps the old rows under EventsBKP; nothing copies them into the new table.
                db.execSQL("ALTER TABLE " + DBTBL + " RENAME TO " + DBTBL + "BKP"); // NON-NLS-1
            } catch (SQLiteException e) {
                Utility.zlogE(TAG, String.format("ALTER TABLE %s RENAME TO %sBKP failed", DBTBL, DBTBL), e); // NON-NLS-1
            }
            try {
                // Builds the empty table in the current layout.
                onCreate(db);
            } catch (SQLiteException e) {
                Utility.zlogE(TAG, DATABASE_CREATE + "failed:", e); // NON-NLS-1
            }

        }
    }
}
