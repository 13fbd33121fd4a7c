package com.dradatro.android.common.contentProvider;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.List;

/**
 * One part of the app's database: its tables with their create, index, seed and upgrade statements,
 * and the content URIs under which the provider serves them.
 */
public abstract class ContentProviderFacade {

    protected final Context context;
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    protected ContentProviderFacade(Context context) {
        this.context = context;
    }

    /** The key under which the installed version of this facade is stored. */
    public abstract String getName();

    public abstract int getCurrentVersion();

    public abstract String getAuthority(Context context);

    public abstract List<String> getCreateTableStatements();

    public abstract List<String> getCreateIndexStatements();

    public abstract List<String> getCreateInitialDataStatements();

    /** The statements that bring the facade's tables from oldVersion to newVersion. */
    public abstract List<String> onUpgrade(int oldVersion, int newVersion);

    /** The table, or the join, behind a matched URI code. */
    public abstract String getTable(int code);

    public abstract String getType(Uri uri);

    protected final void addUri(String path, int code) {
        uriMatcher.addURI(getAuthority(context), path, code);
    }

    /** The code of the URI, or -1 when it is not one of this facade's. */
    public final int matchesUri(Uri uri) {
        return uriMatcher.match(uri);
    }
}
