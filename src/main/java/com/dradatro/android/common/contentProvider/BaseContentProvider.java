/*
 * Runs one SQLiteOpenHelper over the database named by DATABASE_NAME, built in onCreate together
 * with the facade list from createFacades. Each insert, update, delete and getType resolves its
 * URI by asking the facades in list order for a match code and mapping it to a table. query first
 * checks the transaction and reopen URIs, then the subclass's own query hook, and only then runs a
 * plain table query. Schema creation and upgrades go to VersioningContentProviderManager with the
 * whole facade list, and because the helper's version stays at 1, facade upgrades reach an
 * existing database through onOpen.
 */
package com.dradatro.android.common.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dradatro.android.sixpack.contentprovider.versioning.VersioningContentProviderManager;

import java.util.List;

/**
 * The app's one SQLite provider. Each facade brings its tables and URIs; the facades' versions
 * decide what is created or upgraded when the database opens. Beside the facades' URIs it serves
 * a transaction URI, whose selection arguments begin, commit or roll back one transaction.
 */
public abstract class BaseContentProvider extends ContentProvider {

    public static final String DATABASE_NAME = "rasp_db";
    /**
     * Held at 1, so the helper's version-based onUpgrade does not fire for a database already at
     * version 1; upgrades run from onOpen instead.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Static and rebuilt in onCreate from the package's authority, so they stay null until the
     * provider has been created; query compares incoming URIs against them with equals.
     */
    public static Uri CONTENT_URI_TRANSACTION;
    public static Uri CONTENT_URI_REOPEN_DB;

    /**
     * Order matters: match returns the first facade whose matchesUri is not -1.
     */
    private List<ContentProviderFacade> facades;
    private SQLiteOpenHelper helper;

    /** The facades of this provider, the versioning facade first. */
    protected abstract List<ContentProviderFacade> createFacades(Context context);

    /** Answers a query on a URI that no facade serves, or null. */
    protected Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".contentProvider.SQLite";
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        CONTENT_URI_TRANSACTION = Uri.parse("content://" + getAuthority(context) + "/transaction");
        CONTENT_URI_REOPEN_DB = Uri.parse("content://" + getAuthority(context) + "/reopenDb");
        // The helper's callbacks read this field when the database first opens, which happens on
        // the first database() call after onCreate.
        facades = createFacades(context);
        helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                VersioningContentProviderManager.getInstance(context).onCreate(db, facades);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                VersioningContentProviderManager.getInstance(context).onUpgrade(db, facades);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                // A facade whose version changed since the database was made is upgraded here.
                if (!db.isReadOnly()) {
                    VersioningContentProviderManager.getInstance(context).onUpgrade(db, facades);
                }
            }
        };
        return true;
    }

    protected final SQLiteDatabase database() {
        // Always the writable database, even for queries; getWritableDatabase opens it lazily and
        // returns the cached instance afterwards.
        return helper.getWritableDatabase();
    }

    private Match match(Uri uri) {
        for (ContentProviderFacade facade : facades) {
            int code = facade.matchesUri(uri);
            // -1 means the facade does not serve this URI; any other code is mapped to a table by
            // getTable.
            if (code != -1) {
                return new Match(facade, facade.getTable(code));
            }
        }
        // Thrown for any insert, update, delete, getType or table query on a URI no facade serves.
        throw new IllegalArgumentException("unknown uri " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = database();
        if (uri.equals(CONTENT_URI_TRANSACTION)) {
            // selectionArgs[0] names the step; a null array throws NullPointerException and an
            // empty one ArrayIndexOutOfBoundsException before any step runs.
            transaction(db, selectionArgs[0]);
            return null;
        }
        if (uri.equals(CONTENT_URI_REOPEN_DB)) {
            // Closing the helper drops the open database; the next database() call opens it again
            // and reruns onOpen.
            helper.close();
            return null;
        }
        // The subclass hook wins over facade tables; a null result falls through to the table
        // query.
        Cursor own = query(db, uri, projection, selection, selectionArgs, sortOrder);
        if (own != null) {
            return own;
        }
        // No groupBy or having; selection and arguments pass straight to SQLite.
        return db.query(match(uri).table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static void transaction(SQLiteDatabase db, String step) {
        // A null step throws NullPointerException, since switching on a String calls its hashCode.
        switch (step) {
            case "beginTransaction":
                db.beginTransaction();
                break;
            case "commitTransaction":
                // Marking success before endTransaction makes the end commit, while
                // rollbackTransaction ends without the mark so the changes are discarded; ending
                // with no transaction open throws IllegalStateException.
                db.setTransactionSuccessful();
                db.endTransaction();
                break;
            case "rollbackTransaction":
                db.endTransaction();
                break;
            default:
                throw new IllegalArgumentException("unknown transaction step " + step);
        }
    }

    /** The returned Uri's string is the new row's id, as the managers read it. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow throws SQLException instead of returning -1, so the parsed id is a real
        // row id, e.g. id 42 becomes the Uri "42".
        long id = database().insertOrThrow(match(uri).table, null, values);
        return Uri.parse(String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database().update(match(uri).table, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database().delete(match(uri).table, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Answered by the facade rather than the table; an unknown URI throws here too.
        return match(uri).facade.getType(uri);
    }

    /**
     * Pairs the matching facade with the table its code maps to, so one lookup yields both.
     */
    private static final class Match {
        final ContentProviderFacade facade;
        final String table;

        Match(ContentProviderFacade facade, String table) {
            this.facade = facade;
            this.table = table;
        }
    }
}
