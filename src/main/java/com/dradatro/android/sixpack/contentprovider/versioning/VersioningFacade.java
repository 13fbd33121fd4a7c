/*
 * Describes one SQLite table, facadeVersions, to the content provider base class and exposes it
 * under the single path facadeVersion with match code 1. The constructor builds the public content
 * uri and registers the path; getTable and getType then turn a matched code back into the table
 * name or path, returning null for any other code.
 */
package com.dradatro.android.sixpack.contentprovider.versioning;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.TableBuilder;

/**
 * <p/>
 * works basically the same as the other facades, but adds an
 * additional table: <i>facadeVersions</i>
 * <p/>
 * which stores the name, version and update time of a facade.
 *
 */
public class VersioningFacade extends ContentProviderFacade {

	/**
	 * Static and shared by all instances, filled by getAuthority from the context's package name
	 * plus ".contentProvider.SQLite"; it stays null until getAuthority first runs.
	 */
	private static String AUTHORITY;
	public static final String PATH_FACADE_VERSION = "facadeVersion";
	public static final int CODE_FACADE_VERSION = 1;
	public static Uri CONTENT_URI_FACADE_VERSION;

	public static final class FacadeVersionTable {

		public static final String ID = "_ID";

		public static final String FACADE_NAME = "facadeName";
		public static final String FACADE_VERSION = "facadeVersion";
		public static final String FACADE_UPADATED_AT = "facadeUpdatedAt";

		public static final String TABLE_NAME = "facadeVersions";
		
		public static final String[] COLUMNS = new String[] { ID, FACADE_NAME,
				FACADE_VERSION, FACADE_UPADATED_AT };

		public static String getCreateStatement() {
			TableBuilder builder = new TableBuilder(TABLE_NAME)
					.addColumn(ID, "integer", true, true, null)
					.addColumn(FACADE_NAME, "text",
							false, false, null)
					.addColumn(FACADE_VERSION, "NUMERIC",
							false, false,
							"integer")
					.addColumn(FACADE_UPADATED_AT, "long",
							false, false, null);
			// close the column list of the create statement
			builder.sql.append(")");
			return builder.sql.toString();
		}
	}

	@Override
	public String getTable(int code) {
		switch (code) {
		case CODE_FACADE_VERSION:
			return FacadeVersionTable.TABLE_NAME;
		default:
			return null;
		}
	}

	/**
	 * For code 1 the bare path string is returned as the type, not a MIME type.
	 */
	@Override
	public String getType(Uri uri) {
		int code = matchesUri(uri);
		switch (code) {
		case CODE_FACADE_VERSION:
			return PATH_FACADE_VERSION;
		default:
			return null;
		}
	}

	@Override
	public List<String> getCreateTableStatements() {
		return Arrays.asList(FacadeVersionTable.getCreateStatement());
	}

	@Override
	public List<String> getCreateIndexStatements() {
		return new ArrayList<String>();
	}

	@Override
	public List<String> getCreateInitialDataStatements() {
		return new ArrayList<String>();
	}

	@Override
	public List<String> onUpgrade(final int oldVersion, final int newVersion) {
		return new ArrayList<String>();

	}

	@Override
	public int getCurrentVersion() {
		return 1;
	}

	@Override
	public String getName() {
		return "VersioningFacade";
	}

	public VersioningFacade(final Context context) {
		super(context);
		CONTENT_URI_FACADE_VERSION = Uri.parse("content://"
				+ getAuthority(context) + "/" + PATH_FACADE_VERSION);

		addUri(PATH_FACADE_VERSION, CODE_FACADE_VERSION);
	}

	/**
	 * The flag belongs to each instance while AUTHORITY is static, so each new instance computes
	 * the authority once and overwrites the shared value; later calls on the same instance return
	 * the cached string even if passed a different context.
	 */
	boolean authoriyCreated = false;
	@Override
	public String getAuthority(Context context) {
		if (!authoriyCreated) {
			AUTHORITY = context.getPackageName() + ".contentProvider.SQLite";
			authoriyCreated = true;
		}
		return AUTHORITY;
	}
}
