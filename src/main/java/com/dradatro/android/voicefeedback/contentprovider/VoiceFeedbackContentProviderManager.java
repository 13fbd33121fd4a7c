/*
 * Reads and updates rows of the voice coach language table through the content resolver. Each step
 * is wrapped in a ContentProviderManagerOperation and handed to the base class's execute.
 * getLanguageInfos turns each row, in _id order, into a VoiceFeedbackLanguageInfo and returns
 * whatever result the operation holds after execute. updateVoiceFeedbackLanguage writes an info's
 * flags and version back to the row with the same id.
 */
package com.dradatro.android.voicefeedback.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and stores the voice coach languages.
 */
public class VoiceFeedbackContentProviderManager extends BaseContentProviderManager {
    private static VoiceFeedbackContentProviderManager instance;
    /**
     * The application context is kept, so the singleton does not hold on to an activity.
     */
    private final Context context;

    private VoiceFeedbackContentProviderManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first callers share one instance; later calls ignore their
     * context argument.
     */
    public static synchronized VoiceFeedbackContentProviderManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceFeedbackContentProviderManager(context);
        }
        return instance;
    }

    public List<VoiceFeedbackLanguageInfo> getLanguageInfos() {
        ContentProviderManagerOperation<List<VoiceFeedbackLanguageInfo>> operation = new ContentProviderManagerOperation<List<VoiceFeedbackLanguageInfo>>() {
            @Override
            public void execute() {
                List<VoiceFeedbackLanguageInfo> infos = new ArrayList<>();
                // A null projection reads all columns; rows are ordered by _id.
                Cursor cursor = context.getContentResolver().query(VoiceFeedbackFacade.getLanguageUri(context), null, null, null, "_id");
                try {
                    while (cursor.moveToNext()) {
                        VoiceFeedbackLanguageInfo info = new VoiceFeedbackLanguageInfo(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                        info.language = cursor.getString(cursor.getColumnIndexOrThrow("language"));
                        // Flags are stored as integers, and only 1 reads as true.
                        info.isAvailable.set(cursor.getInt(cursor.getColumnIndexOrThrow("isAvailable")) == 1);
                        info.isBuiltIn.set(cursor.getInt(cursor.getColumnIndexOrThrow("isBuiltIn")) == 1);
                        info.version.set(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
                        infos.add(info);
                    }
                } finally {
                    // Runs even when getColumnIndexOrThrow throws on a missing column, so the
                    // cursor is always closed.
                    closeCursor(cursor);
                }
                setResult(infos);
            }
        };
        execute(operation);
        return operation.getResult();
    }

    public void updateVoiceFeedbackLanguage(final VoiceFeedbackLanguageInfo info) {
        execute(new ContentProviderManagerOperation<Void>() {
            @Override
            public void execute() {
                ContentValues values = new ContentValues();
                // The language column is not written; only availability, the built-in flag and the
                // version change for the row matched by id.
                values.put("isAvailable", info.isAvailable.get());
                values.put("isBuiltIn", info.isBuiltIn.get());
                values.put("version", info.version.get());
                context.getContentResolver().update(VoiceFeedbackFacade.getLanguageUri(context), values, "_id = ?",
                        new String[]{String.valueOf(info.getId())});
            }
        });
    }
}
