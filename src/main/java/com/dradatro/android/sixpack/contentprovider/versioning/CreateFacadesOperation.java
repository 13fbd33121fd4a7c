/*
 * Calls manager.createFacade for each facade in the given list against the one database it was
 * built with, so earlier facades are created before later ones. It sets no result.
 */
package com.dradatro.android.sixpack.contentprovider.versioning;

import android.database.sqlite.SQLiteDatabase;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.ContentProviderFacade;

import java.util.List;

/**
 * Creates every facade's tables in a new database, in list order.
 */
final class CreateFacadesOperation extends BaseContentProviderManager.ContentProviderManagerOperation<Void> {
	private final VersioningContentProviderManager manager;
	private final List<ContentProviderFacade> facades;
	private final SQLiteDatabase database;

	CreateFacadesOperation(VersioningContentProviderManager manager, List<ContentProviderFacade> facades, SQLiteDatabase database) {
		// ContentProviderManagerOperation is an inner class of BaseContentProviderManager, so
		// manager.super() binds this manager as its enclosing instance.
		manager.super();
		this.manager = manager;
		this.facades = facades;
		this.database = database;
	}

	@Override
	public void execute() {
		for (ContentProviderFacade facade : facades) {
			manager.createFacade(database, facade);
		}
	}
}
