package com.dradatro.android.common.contentProvider;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One part of the app's database: its tables with their create, index, seed and upgrade statements,
 * and the content URIs under which the provider serves them.
 */
public abstract class ContentProviderFacade {

    /** The facade classes of which one has been built, so that their static content URIs are set. */
    private static final Set<Class<?>> initialized = Collections.synchronizedSet(new HashSet<Class<?>>());

    protected final Context context;
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    protected ContentProviderFacade(Context context) {
        this.context = context;
        initialized.add(getClass());
    }

    public static boolean isInitialized(Class<? extends ContentProviderFacade> facade) {
        return initialized.contains(facade);
    }

    /** The key under which the installed version of this facade is stored. */
    public abstract String getName();

    public abstract int getCurrentVersion();

    /**
     * The address of a table of the app's provider. It is known before the provider has been
     * created, which the host may do only on the first query.
     */
    public static Uri getContentUri(Context context, String table) {
        return Uri.parse("content://" + BaseContentProvider.getAuthority(context) + "/" + table);
    }

    /** The app's provider authority, unless a facade serves another. */
    public String getAuthority(Context context) {
        return BaseContentProvider.getAuthority(context);
    }

    public abstract List<String> getCreateTableStatements();

    public List<String> getCreateIndexStatements() {
        return Collections.emptyList();
    }

    public List<String> getCreateInitialDataStatements() {
        return Collections.emptyList();
    }

    /** The statements that bring the facade's tables from oldVersion to newVersion. */
    public List<String> onUpgrade(int oldVersion, int newVersion) {
        return Collections.emptyList();
    }

    /** The table, or the join, behind a matched URI code. */
    public abstract String getTable(int code);

    /** The matched table's name. */
    public String getType(Uri uri) {
        return getTable(matchesUri(uri));
    }

    protected final void addUri(String path, int code) {
        uriMatcher.addURI(getAuthority(context), path, code);
    }

    /** The code of the URI, or -1 when it is not one of this facade's. */
    public final int matchesUri(Uri uri) {
        return uriMatcher.match(uri);
    }
}
