package com.elnetec.apm.uem.mobile.android.db.dt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnetec.apm.uem.mobile.android.Global;
import com.elnetec.apm.uem.mobile.android.db.IDatabaseParm;
import com.elnetec.apm.uem.mobile.android.util.Utility;

/**
 * This class is used to access the parm table.
 */
public class DbParm implements IDatabaseParm {
    private static final String TAG = Global.LOG_PREFIX + DbParm.class.getSimpleName();

    /* Database constants */
    private static final String DBNAME = "GmDbP";
    private static final String DBTBL = "parm";

    /**
     * This is a separate database file from GmDb, so its version is tracked on its own. Raising it
     * moves the stored row out to parmBKP and leaves parm empty until createParm runs.
     */
    private static final int DBVERSION = 4;

    private static final String DBKEYID = "_id";
    private static final String DBVISID = "visitorid";
    private static final String DBSESID = "sessionid";

    /**
     * Holds a single settings row. Every accessor reads or writes _id 1, which is the first row
     * createParm inserts into a new table.
     */
    private static final String DATABASE_CREATE = "create table " + DBTBL + " (" + DBKEYID
            + " integer primary key autoincrement " + "," + DBVISID + " integer not null"
            + "," + DBSESID + " integer not null" + ");";

    /**
     * Because the session id starts at 0, the first incrParmSessionId call after createParm
     * returns 1.
     */
    private static final int DBVISID_DEF = 0;
    private static final int DBSESID_DEF = 0;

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
    public DbParm(Context ctx) {
        mContext = ctx;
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
     * Create a new parm
     *
     * @return long result
     */
    @Override
    public long createParm() {

        ContentValues initialValues = new ContentValues();
        initialValues.put(DBVISID, DBVISID_DEF);
        initialValues.put(DBSESID, DBSESID_DEF);

        // Calling this while a row already exists adds another row (_id 2 and up) that no accessor
        // reads. Returns -1 on failure.
        return mDb.insert(DBTBL, null, initialValues);
    }

    /**
     * Delete the entire parm
     *
     * @return true if deleted, false otherwise
     */
    protected boolean deleteParm() {
        // Because of AUTOINCREMENT, a later createParm will not get _id 1 back, so the fetch and
        // update methods keep finding no row.
        boolean foo = mDb.delete(DBTBL, null, null) > 0;

        return foo;
    }

    /**
     * Return the visitor id stored in the parm row
     *
     * @return Visitor id value, null if the row is missing
     * @throws SQLException
     *             if the query fails
     */
    @Override
    public Long fetchParmVisitorId() throws SQLException {
        // Null means row 1 is missing, which is distinct from a stored visitor id of 0.
        Long rtVal = null;
        long rowId = 1;
        long valVisitorId;
        Cursor mCursor = mDb.query(true, DBTBL, new String[] { DBVISID }, // NON-NLS-1
                DBKEYID + '=' + rowId, null, null, null, null, null);
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            int cidTMV = mCursor.getColumnIndexOrThrow(DBVISID);

            valVisitorId = mCursor.getLong(cidTMV);
            mCursor.close();
            rtVal = valVisitorId;
        } else {
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return rtVal;
    }

    /**
     * Increments the stored session id and returns the new value.
     *
     * @return session id value, -1 if the parm row is missing
     */
    @Override
    public long incrParmSessionId() {
        // Reads and then writes in two statements. For example, a stored 4 becomes 5 and 5 is
        // returned.
        long rowId = 1;
        long valSessionId;
        Cursor mCursor = mDb.query(true, DBTBL, new String[] { DBSESID }, // NON-NLS-1
                DBKEYID + '=' + rowId, null, null, null, null, null);

        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToFirst();
            int cidTMS = mCursor.getColumnIndexOrThrow(DBSESID);

            valSessionId = mCursor.getLong(cidTMS);

            valSessionId++;
            ContentValues args = new ContentValues();
            args.put(DBSESID, valSessionId);

            int rval = mDb.update(DBTBL, args, DBKEYID + '=' + rowId, null);
            // A count other than 1 is only logged; the incremented value is still returned.
            if (rval == 1) {
                if (Global.DEBUG) {
                    Utility.zlogD(TAG,
                            String.format("incrParmSessionId rowId: %s SessionId: %s", rowId, // NON-NLS-1
                                    valSessionId));
                }
            } else {
                Utility.zlogE(TAG, "incrParmSessionId failed update.return:" + rval); // NON-NLS-1
            }

            mCursor.close();
        } else {
            // Signals that row 1 does not exist; nothing is written.
            valSessionId = -1;
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return valSessionId;
    }

    /**
     * Open the GmDbP database. If it cannot be opened, try to create a new instance of the database. If it cannot be created, throw
     * an exception to signal the failure
     *
     * @return this (self reference, allowing this to be chained in an initialization call)
     * @throws SQLException
     *             if the database could be neither opened or created
     */
    @Override
    public DbParm open() throws SQLException {
        mDbHelper = new DatabaseHelper(mContext);
        mDb = mDbHelper.getWritableDatabase();

        return this;
    }

    /**
     * Update the visitor id of the parm row.
     *
     * @param visitorId
     *            value
     * @return true if the row was successfully updated, false otherwise
     */
    @Override
    public boolean updateParmVisitorId(long visitorId) {
        long rowId = 1;
        ContentValues args = new ContentValues();
        args.put(DBVISID, visitorId);

        // False when row 1 does not exist.
        boolean foo = mDb.update(DBTBL, args, DBKEYID + '=' + rowId, null) > 0;

        return foo;
    }

    /**
     * Creates and upgrades the parm database.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DBNAME, null, DBVERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (Global.DEBUG) {
                Utility.zlogD(TAG,
                        String.format("Upgrading Db.Table(%s.%s) from version %s to %s", // NON-NLS-1
                                DBNAME, DBTBL, oldVersion, newVersion));
            }
            try {
                // Same backup sequence as for Events: drop the old backup, rename, recreate. Each
                // failure is logged and the next step still runs.
                db.execSQL("DROP TABLE IF EXISTS " + DBTBL + "BKP"); // NON-NLS-1
            } catch (SQLException e) {
                Utility.zlogE(TAG, String.format("DROP TABLE IF EXISTS %sBKP failed:", DBTBL), e); // NON-NLS-1
            }
            try {
                db.execSQL("ALTER TABLE " + DBTBL + " RENAME TO " + DBTBL + "BKP"); // NON-NLS-1
            } catch (SQLException e) {
                Utility.zlogE(TAG, String.format("ALTER TABLE %s RENAME TO %sBKP failed:", DBTBL, DBTBL), e); // NON-NLS-1
            }
            try {
                onCreate(db);
            } catch (SQLException e) {
                Utility.zlogE(TAG, DATABASE_CREATE + "failed:", e); // NON-NLS-1
            }
        }
    }
}
