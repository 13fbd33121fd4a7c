/*
 * Keeps a facadeVersions table saying which schema version of each content-provider facade is
 * installed, and applies the creation or upgrade SQL each facade returns. Public methods build an
 * operation object, hand it to the inherited execute and return what the operation holds
 * afterwards. The package-private final methods take an open SQLiteDatabase and query or change it
 * themselves. Creating or upgrading a facade executes its statements and writes the new version,
 * then commits them as one transaction.
 */
package com.dradatro.android.sixpack.contentprovider.versioning;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.ContentProviderFacade;

import java.util.ArrayList;
import java.util.List;

public class VersioningContentProviderManager extends BaseContentProviderManager {
	private static final String TAG = "VersioningContentProviderManager";

	Context context;
	
	private static VersioningContentProviderManager instance;
	
	/**
	 * Value used when no facadeVersions row matches the name or the query fails.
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
	 * Takes the facadeVersion of the first row matching the name; a missing row, null cursor or
	 * any exception returns FACADE_NOT_INSTALLED, the same as a facade never created.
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
	 * Gives the operation the caller's database; the create and upgrade steps use this overload
	 * inside their open transaction.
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
	 * Fetches the statements that move the facade from facadeCurrentVersion to getCurrentVersion
	 * and executes them inside one transaction.
	 */
	final void upgradeFacade(SQLiteDatabase db, ContentProviderFacade facade, int facadeCurrentVersion) {
		List<String> statements = facade.onUpgrade(facadeCurrentVersion, facade.getCurrentVersion());
		// If the facade returns no statements, nothing is executed and the stored version is not
		// updated.
		if (statements.size() > 0) {
			db.beginTransaction();
			try {
				for (String statement : statements) {
					db.execSQL(statement);
				}
				setInstalledFacadeVersion(db, facade.getName(), facade.getCurrentVersion());
				// Reached only when no statement threw; otherwise the exception is logged and
				// endTransaction discards the statements.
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
	 * Table, index and initial-data statements are queued in that order so indexes and rows come
	 * after the tables they need.
	 */
	final void createFacade(SQLiteDatabase db, ContentProviderFacade facade) {
		List<String> statements = new ArrayList<String>();
		statements.addAll(facade.getCreateTableStatements());
		statements.addAll(facade.getCreateIndexStatements());
		statements.addAll(facade.getCreateInitialDataStatements());
		
		// No statements means no transaction and no version row written.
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
