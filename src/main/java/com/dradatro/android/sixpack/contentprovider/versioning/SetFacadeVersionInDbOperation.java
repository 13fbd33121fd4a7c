package com.dradatro.android.sixpack.contentprovider.versioning;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;

/**
 * Writes a facade's installed version straight into the database, inside whatever transaction is
 * open: the row is updated, or inserted when the facade has none.
 */
final class SetFacadeVersionInDbOperation extends BaseContentProviderManager.ContentProviderManagerOperation<Boolean> {
	private final int facadeVersion;
	private final SQLiteDatabase database;
	private final String facadeName;

	SetFacadeVersionInDbOperation(VersioningContentProviderManager manager, int facadeVersion, SQLiteDatabase database, String facadeName) {
		manager.super();
		this.facadeVersion = facadeVersion;
		this.database = database;
		this.facadeName = facadeName;
	}

	/** The facadeVersions row of a facade at a version, stamped now. */
	static ContentValues values(String facadeName, int facadeVersion) {
		ContentValues values = new ContentValues();
		values.put("facadeName", facadeName);
		values.put("facadeVersion", facadeVersion);
		values.put("facadeUpdatedAt", System.currentTimeMillis());
		return values;
	}

	@Override
	public void execute() {
		ContentValues values = values(facadeName, facadeVersion);
		boolean written = database.update("facadeVersions", values, "facadeName=?", new String[] { facadeName }) > 0
				|| database.insert("facadeVersions", null, values) != -1;
		setResult(written);
	}
}
