/*
 * Declares the behaviour table and registers its one content URI, under the app's provider
 * authority, with code 1. The table has an integer id column plus count and lastUpdated columns.
 * Its version is 1, so the inherited upgrade statements stay empty.
 */
package com.dradatro.android.common.contentProvider.behaviour;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;

import java.util.Collections;
import java.util.List;

import app.core.CreateTableBuilder;

/**
 * The behaviour table: how often each behaviour occurred and when it last did.
 */
public class BehaviourFacade extends ContentProviderFacade {
    static final String TABLE = "behaviour";
    private static final int BEHAVIOUR_CODE = 1;

    public BehaviourFacade(Context context) {
        super(context);
        addUri(TABLE, BEHAVIOUR_CODE);
    }

    public static Uri getBehaviourUri(Context context) {
        return getContentUri(context, TABLE);
    }

    @Override
    public String getName() {
        return BehaviourFacade.class.getSimpleName();
    }

    @Override
    public int getCurrentVersion() {
        return 1;
    }

    @Override
    public List<String> getCreateTableStatements() {
        CreateTableBuilder builder = new CreateTableBuilder(TABLE)
                .addColumn("id", "integer", true, false, null)
                .addColumn("count", "integer", false, false, "0")
                .addColumn("lastUpdated", "integer", false, false, "0");
        // The statement is closed with ")" on the builder's sql text and returned as the only
        // create statement.
        builder.sql.append(")");
        return Collections.singletonList(builder.sql.toString());
    }

    @Override
    public String getTable(int code) {
        // Any code other than 1, including -1 for no match, gives null.
        return code == BEHAVIOUR_CODE ? TABLE : null;
    }
}
