/*
 * Writes a facade's version row through the ContentResolver rather than a SQLiteDatabase, using
 * the same values, time stamp included, as SetFacadeVersionInDbOperation.
 */
package com.dradatro.android.sixpack.contentprovider.versioning;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;

/**
 * Writes a facade's installed version through the provider.
 */
final class SetFacadeVersionOperation extends BaseContentProviderManager.ContentProviderManagerOperation<Boolean> {
	private final VersioningContentProviderManager manager;
	private final String facadeName;
	private final int facadeVersion;

	SetFacadeVersionOperation(VersioningContentProviderManager manager, String facadeName, int facadeVersion) {
		manager.super();
		this.manager = manager;
		this.facadeName = facadeName;
		this.facadeVersion = facadeVersion;
	}

	@Override
	public void execute() {
		ContentValues values = SetFacadeVersionInDbOperation.values(facadeName, facadeVersion);
		ContentResolver resolver = manager.context.getContentResolver();
		// Tries update first. Because || short-circuits, insert runs only when no row was updated,
		// and the result is true when either write succeeds.
		boolean written = resolver.update(VersioningFacade.CONTENT_URI_FACADE_VERSION, values, "facadeName=?", new String[] { facadeName }) > 0
				|| resolver.insert(VersioningFacade.CONTENT_URI_FACADE_VERSION, values) != null;
		setResult(written);
	}
}
