/*
 * Defines the voice coach language table for the content provider facade. It has a single URI
 * path, at code 1, whose name is also the table name. A new database gets the create statement and
 * then three seed rows, which are the ids the settings store as the selected language.
 */
package com.dradatro.android.voicefeedback.contentprovider;

import android.content.Context;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.ContentProviderFacade;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.CreateTableBuilder;

/**
 * The voice coach languages. A new database knows the built-in ones, English and German, and
 * French, whose clips are downloaded when it is chosen.
 */
public class VoiceFeedbackFacade extends ContentProviderFacade {
    /**
     * Serves both as the table name and as the URI path, and is package-visible so the manager's
     * package can share it.
     */
    static final String TABLE = "voiceFeedbackLanguage";
    private static final int LANGUAGE_CODE = 1;

    public VoiceFeedbackFacade(Context context) {
        super(context);
        addUri(TABLE, LANGUAGE_CODE);
    }

    public static Uri getLanguageUri(Context context) {
        return getContentUri(context, TABLE);
    }

    @Override
    public String getName() {
        return VoiceFeedbackFacade.class.getSimpleName();
    }

    @Override
    public int getCurrentVersion() {
        return 1;
    }

    @Override
    public List<String> getCreateTableStatements() {
        CreateTableBuilder builder = new CreateTableBuilder(TABLE)
                .addColumn("_id", "integer", true, false, null)
                .addColumn("language", "text", false, false, null)
                .addColumn("isAvailable", "integer", false, false, "0")
                .addColumn("isBuiltIn", "integer", false, false, "0")
                .addColumn("version", "integer", false, false, "0");
        // The builder leaves the column list open; this closing parenthesis completes the CREATE
        // TABLE statement.
        builder.sql.append(")");
        return Collections.singletonList(builder.sql.toString());
    }

    @Override
    public List<String> getCreateInitialDataStatements() {
        // English and German start available and built-in at version 1, matching
        // VoiceFeedbackLanguageInfo.BUILT_IN_VERSION. French starts unavailable at version 0 until
        // its clips are downloaded.
        return Arrays.asList(
                "INSERT INTO " + TABLE + " (_id, language, isAvailable, isBuiltIn, version) VALUES (1, 'en', 1, 1, 1)",
                "INSERT INTO " + TABLE + " (_id, language, isAvailable, isBuiltIn, version) VALUES (2, 'de', 1, 1, 1)",
                "INSERT INTO " + TABLE + " (_id, language, isAvailable, isBuiltIn, version) VALUES (3, 'fr', 0, 0, 0)");
    }

    @Override
    public String getTable(int code) {
        return code == LANGUAGE_CODE ? TABLE : null;
    }
}
