/*
 * Tracks which schema version of each content-provider facade is installed, in a facadeVersions
 * table, and runs the SQL each facade supplies to create or upgrade its tables. The public methods
 * wrap a request in an operation object, run it through the inherited execute and return the
 * operation's result. The package-private final methods work directly on a given SQLiteDatabase.
 * Each create or upgrade runs its statements and records the facade's new version before
 * committing one transaction.
 */
package com.dradatro.android.sixpack.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.sixpack.contentprovider.versioning.VersioningFacade;

import java.util.ArrayList;
import java.util.List;

public class VersioningContentProviderManager extends BaseContentProviderManager {
	private static final String TAG = "VersioningContentProviderManager";

	Context context;
	
	private static VersioningContentProviderManager instance;
	
	/**
	 * Reported when the facadeVersions table has no row for the facade or the lookup fails.
	 */
	public static final int FACADE_NOT_INSTALLED = -1;
	
	public static VersioningContentProviderManager getInstance(Context context) {
		if (instance == null) {
			instance = new VersioningContentProviderManager(context.getApplicationContext());
		} 
		return instance;
	}
	
	public VersioningContentProviderManager(Context context) {
		this.context = context;
	}
	
	public int getInstalledFacadeVersion(String facadeName) {
		ContentProviderManagerOperation<Integer> operation = new GetFacadeVersionOperation(this, facadeName);
		this.execute(operation);
		return operation.getResult();
	}
	
	/**
	 * Reads the first matching row's facadeVersion; no row, a null cursor or any exception leaves
	 * FACADE_NOT_INSTALLED, so an unreadable table looks like a facade never installed.
	 */
	final int getInstalledFacadeVersion(SQLiteDatabase database, String facadeName) {
		int result = FACADE_NOT_INSTALLED;
		try {
			Cursor cursor = database.query("facadeVersions", VersioningFacade.FacadeVersionTable.COLUMNS,
					"facadeName=?", new String[] { facadeName }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					result = cursor.getInt(cursor.getColumnIndex("facadeVersion"));
				}
				cursor.close();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Passes the caller's database to the operation; createFacade and upgradeFacade call it while
	 * their transaction is open.
	 */
	public boolean setInstalledFacadeVersion(SQLiteDatabase database, String facadeName, int facadeVersion) {
		ContentProviderManagerOperation<Boolean> operation = new SetFacadeVersionInDbOperation(this, facadeVersion, database, facadeName);
		this.execute(operation);
		return operation.getResult();
	}
	
	public boolean setInstalledFacadeVersion(String facadeName, int facadeVersion) {
		ContentProviderManagerOperation<Boolean> operation = new SetFacadeVersionOperation(this, facadeName, facadeVersion);
		this.execute(operation);
		return operation.getResult();
	}
	
	public void onUpgrade(SQLiteDatabase db, List<ContentProviderFacade> facades) {
		execute(new UpgradeFacadesOperation(this, facades, db));
	}
	
	public void onCreate(SQLiteDatabase db, List<ContentProviderFacade> facades) {
		execute(new CreateFacadesOperation(this, facades, db));			
	}

	/**
	 * Asks the facade for the statements leading from facadeCurrentVersion to its current version,
	 * then runs them in one transaction.
	 */
	final void upgradeFacade(SQLiteDatabase db, ContentProviderFacade facade, int facadeCurrentVersion) {
		List<String> statements = facade.onUpgrade(facadeCurrentVersion, facade.getCurrentVersion());
		// With no statements nothing runs and the recorded version stays as it was.
		if (statements.size() > 0) {
			db.beginTransaction();
			try {
				for (String statement : statements) {
					db.execSQL(statement);
				}
				setInstalledFacadeVersion(db, facade.getName(), facade.getCurrentVersion());
				// Marked successful only after every statement ran; if one throws, the error is
				// logged and endTransaction rolls the statements back.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * Gathers table, index and initial-data statements in that order, so indexes and data run
	 * after their tables exist.
	 */
	final void createFacade(SQLiteDatabase db, ContentProviderFacade facade) {
		List<String> statements = new ArrayList<String>();
		statements.addAll(facade.getCreateTableStatements());
		statements.addAll(facade.getCreateIndexStatements());
		statements.addAll(facade.getCreateInitialDataStatements());
		
		// An empty list opens no transaction and records no version.
		if (statements.size() > 0) {
			db.beginTransaction();
			try {
				for (String statement : statements) {
					db.execSQL(statement);
				}
				setInstalledFacadeVersion(db, facade.getName(), facade.getCurrentVersion());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
			finally {
				db.endTransaction();
			}
		}
	}
}
