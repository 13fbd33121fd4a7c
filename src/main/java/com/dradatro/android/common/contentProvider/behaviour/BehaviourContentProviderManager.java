/*
 * Loads and saves per-id behaviour records in the provider's behaviour table through one shared
 * instance. Each public method wraps its work in a ContentProviderManagerOperation and runs it
 * with the inherited execute, which calls the operation at once on the caller's thread; the result
 * is then read back from the operation. Reads fetch all asked-for ids in one query and then add a
 * fresh Behaviour for each id that has no row. Writes update the row by id and insert it only when
 * the update changed no row.
 */
package com.dradatro.android.common.contentProvider.behaviour;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.common.contentProvider.BaseContentProviderManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.Behaviour;

/**
 * Reads and stores the behaviour counts that the behaviour rules check.
 */
public class BehaviourContentProviderManager extends BaseContentProviderManager {
    /**
     * Built by the first getInstance call and kept for the process; it holds the application
     * context, so an activity passed in is not kept alive by it.
     */
    private static BehaviourContentProviderManager instance;
    private final Context context;

    private BehaviourContentProviderManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first callers on different threads build only one instance; once it
     * exists, the context of a later call is ignored.
     */
    public static synchronized BehaviourContentProviderManager getInstance(Context context) {
        if (instance == null) {
            instance = new BehaviourContentProviderManager(context);
        }
        return instance;
    }

    public static BehaviourContentProviderManager getInstance() {
        return getInstance(RtApplication.getInstance());
    }

    /** The behaviours of the ids; an id never recorded counts zero. */
    public LongSparseArray<Behaviour> getBehaviours(final List<Long> ids) {
        ContentProviderManagerOperation<LongSparseArray<Behaviour>> operation = new ContentProviderManagerOperation<LongSparseArray<Behaviour>>() {
            @Override
            public void execute() {
                LongSparseArray<Behaviour> behaviours = new LongSparseArray<>();
                List<String> args = new ArrayList<>();
                for (Long id : ids) {
                    args.add(String.valueOf(id));
                }
                // One placeholder per id keeps the ids as bound arguments: for ids 3 and 7 the
                // selection is "id IN (?,?)" with the arguments "3" and "7".
                String selection = "id IN (" + TextUtils.join(",", Collections.nCopies(args.size(), "?")) + ")";
                Cursor cursor = context.getContentResolver().query(BehaviourFacade.getBehaviourUri(context), null, selection,
                        args.toArray(new String[0]), null);
                // The finally block closes the cursor even when a column lookup throws for a
                // missing column.
                try {
                    while (cursor.moveToNext()) {
                        Behaviour behaviour = new Behaviour(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                        behaviour.count = cursor.getLong(cursor.getColumnIndexOrThrow("count"));
                        behaviour.lastUpdated = cursor.getLong(cursor.getColumnIndexOrThrow("lastUpdated"));
                        behaviours.put(behaviour.id, behaviour);
                    }
                } finally {
                    closeCursor(cursor);
                }
                // a behaviour that was never used counts zero, as in getBehaviour
                for (Long id : ids) {
                    if (behaviours.get(id) == null) {
                        behaviours.put(id, new Behaviour(id));
                    }
                }
                setResult(behaviours);
            }
        };
        execute(operation);
        // The inherited execute has already run the operation, so the result is set by the time it
        // is read here.
        return operation.getResult();
    }

    /** The stored behaviour, or a new one that never occurred. */
    public Behaviour getBehaviour(long id) {
        List<Long> ids = new ArrayList<>();
        ids.add(id);
        Behaviour behaviour = getBehaviours(ids).get(id);
        return behaviour != null ? behaviour : new Behaviour(id);
    }

    public void saveBehaviour(final Behaviour behaviour) {
        execute(new ContentProviderManagerOperation<Void>() {
            @Override
            public void execute() {
                ContentValues values = new ContentValues();
                values.put("count", behaviour.count);
                values.put("lastUpdated", behaviour.lastUpdated);
                String[] id = {String.valueOf(behaviour.id)};
                // update returns the number of changed rows, and zero means no row has this id
                // yet, so the id is added to the values and the row is inserted. For id 5 with no
                // row, update gives 0 and insert then writes id 5 with its count and lastUpdated.
                if (context.getContentResolver().update(BehaviourFacade.getBehaviourUri(context), values, "id = ?", id) == 0) {
                    values.put("id", behaviour.id);
                    context.getContentResolver().insert(BehaviourFacade.getBehaviourUri(context), values);
                }
            }
        });
    }
}
