package com.dradatro.android.sixpack.contentprovider.versioning;

import android.database.sqlite.SQLiteDatabase;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.common.contentProvider.ContentProviderFacade;

import java.util.List;

/**
 * Brings each facade to its current version: a facade that was never installed is created, an
 * older one is upgraded, a current one is left alone.
 */
final class UpgradeFacadesOperation extends BaseContentProviderManager.ContentProviderManagerOperation<Void> {
	private final VersioningContentProviderManager manager;
	private final List<ContentProviderFacade> facades;
	private final SQLiteDatabase database;

	UpgradeFacadesOperation(VersioningContentProviderManager manager, List<ContentProviderFacade> facades, SQLiteDatabase database) {
		manager.super();
		this.manager = manager;
		this.facades = facades;
		this.database = database;
	}

	@Override
	public void execute() {
		for (ContentProviderFacade facade : facades) {
			int installed = manager.getInstalledFacadeVersion(database, facade.getName());
			if (installed == VersioningContentProviderManager.FACADE_NOT_INSTALLED) {
				manager.createFacade(database, facade);
			} else if (installed < facade.getCurrentVersion()) {
				manager.upgradeFacade(database, facade, installed);
			}
		}
	}
}
