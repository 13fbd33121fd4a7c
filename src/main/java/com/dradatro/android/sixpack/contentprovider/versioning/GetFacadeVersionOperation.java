/*
 * Looks up one facade's row by name through the ContentResolver and sets the result to its
 * facadeVersion. When the cursor is null or has no row, the result is FACADE_NOT_INSTALLED.
 */
package com.dradatro.android.sixpack.contentprovider.versioning;

import android.database.Cursor;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;

/**
 * Reads the installed version of a facade through the provider, or FACADE_NOT_INSTALLED.
 */
final class GetFacadeVersionOperation extends BaseContentProviderManager.ContentProviderManagerOperation<Integer> {
	private final VersioningContentProviderManager manager;
	private final String facadeName;

	GetFacadeVersionOperation(VersioningContentProviderManager manager, String facadeName) {
		manager.super();
		this.manager = manager;
		this.facadeName = facadeName;
	}

	@Override
	public void execute() {
		// Stays FACADE_NOT_INSTALLED unless the first row is read.
		int version = VersioningContentProviderManager.FACADE_NOT_INSTALLED;
		Cursor cursor = manager.context.getContentResolver().query(VersioningFacade.CONTENT_URI_FACADE_VERSION,
				VersioningFacade.FacadeVersionTable.COLUMNS, "facadeName=?", new String[] { facadeName }, null);
		if (cursor != null && cursor.moveToFirst()) {
			version = cursor.getInt(cursor.getColumnIndex("facadeVersion"));
		}
		// Closed whether or not a row was found.
		if (cursor != null) {
			cursor.close();
		}
		setResult(version);
	}
}
