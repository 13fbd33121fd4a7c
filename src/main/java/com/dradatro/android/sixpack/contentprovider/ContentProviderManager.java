/*
 * Reads and writes exercises, training plans and days, training sets, and workout sessions with
 * their per-exercise set rows, all through one content provider. Most public methods build an
 * anonymous ContentProviderManagerOperation. Its execute() queries or updates a provider URI and
 * stores a value with setResult. The method then runs it through the inherited execute(operation)
 * or calls its execute() directly, and reads getResult(). ContentValuesAndCursorHelper turns
 * cursors into objects and objects into ContentValues. Writes that touch several rows are
 * bracketed by begin, then commit or rollback. sync splits downloaded sessions into delete, add
 * and update batches and applies them inside one such transaction.
 */
package com.dradatro.android.sixpack.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBean;
import at.dradatro.server.comm.resources.data.sportsession.ExerciseData;
import at.dradatro.server.comm.resources.data.sportsession.TrainingPlanData;
import at.dradatro.server.comm.resources.data.sportsession.WorkoutData;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetails;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadRequest;

import com.dradatro.android.common.contentProvider.BaseContentProviderManager;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.data.WorkoutSession;
import com.dradatro.android.sixpack.data.container.TrainingProgress;
import com.dradatro.android.sixpack.data.net.AfterTrainingSession;
import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;

import app.core.FileHelper;
import app.core.Logger;
import app.core.RemoteSettings;
import app.core.SettingsHolder;
import app.core.SsoSession;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton reached through getInstance. It holds only the application context, so it
 * can outlive the component that first asked for it.
 */
public class ContentProviderManager extends BaseContentProviderManager {
    private static ContentProviderManager instance = null;
    static final String TAG = "ContentProviderManager";
    /**
     * Application context used for every ContentResolver call, kept for the singleton's lifetime.
     */
    final Context context;
    /**
     * Orders exercise records by ascending timestamp. addSessions sorts each downloaded workout's
     * exercises with it before building their set rows, so the rows are bulk inserted in
     * chronological order.
     */
    private Comparator<ExerciseData> exerciseDataComparator = new Comparator<ExerciseData>() {
        public int compare(ExerciseData exerciseData, ExerciseData exerciseData2) {
            return exerciseData.getTimestamp().compareTo(exerciseData2.getTimestamp());
        }
    };

    /**
     * Private so instances come only from getInstance. The application context is taken again from
     * the argument rather than storing the argument itself.
     */
    private ContentProviderManager(Context context2) {
        this.context = context2.getApplicationContext();
    }

    /**
     * Inserts downloaded sessions of user j that have no local row yet. Each session with
     * extension data becomes one workout-session row, then one workout-set row per exercise tied
     * to the new row id. Sessions whose getExtData() is null are skipped. The method opens no
     * transaction of its own; sync wraps it in one.
     */
    private void addSessions(long j, List<RunSessionDetails> list) {
        boolean z;
        if (list != null && !list.isEmpty()) {
            for (RunSessionDetails runSessionDetails : list) {
                if (runSessionDetails.getExtData() != null) {
                    WorkoutData workoutData = runSessionDetails.getExtData().getWorkout();
                    TrainingPlanData trainingPlan = workoutData.getTrainingPlan();
                    // A session is tied to a plan day only when both the plan and its key are
                    // present. Otherwise the day id is stored as -1, the marker
                    // getLastTrainingDayId excludes.
                    z = trainingPlan == null || trainingPlan.getKey() == null;
                    ContentValues values = ContentValuesAndCursorHelper.getValues(runSessionDetails, j);
                    // getTrainingDayId maps plan key, level and day-in-level to a local DAY_ID. It
                    // returns -1 when the raw query finds no row, and 0 when the cursor is null or
                    // the query itself throws.
                    values.put("_trainingDayId", Integer.valueOf(z ? -1 : getTrainingDayId(trainingPlan.getKey(), trainingPlan.getLevel(), trainingPlan.getLevelDay())));
                    // The string form of the Uri returned by insert must be the bare numeric row
                    // id for parseInt to succeed. Otherwise NumberFormatException propagates, and
                    // sync catches it and rolls back.
                    int parseInt = Integer.parseInt(this.context.getContentResolver().insert(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, values).toString());
                    List<ExerciseData> exercises = workoutData.getExercises();
                    // Collections.sort reorders the list in place, so the WorkoutData held by the
                    // caller's RunSessionDetails is reordered as well.
                    Collections.sort(exercises, this.exerciseDataComparator);
                    LinkedList linkedList = new LinkedList();
                    for (ExerciseData values2 : exercises) {
                        linkedList.add(ContentValuesAndCursorHelper.getValues(parseInt, values2));
                    }
                    // One bulkInsert writes all set rows of this session. An empty exercise list
                    // produces an empty array.
                    this.context.getContentResolver().bulkInsert(SixpackContentProvider.CONTENT_URI_WORKOUT_SET_TABLE, (ContentValues[]) linkedList.toArray(new ContentValues[linkedList.size()]));
                }
            }
        }
    }

    /**
     * Deletes local workout-session rows whose serverSessionId is in the list, using a single IN
     * clause. For ids 5 and 9 the selection reads serverSessionId in (5, 9). A null or empty list
     * does nothing. An exception from the delete is handled here with rollback and not rethrown,
     * so sync does not see it.
     */
    private void deleteSessions(List<Long> list) {
        if (list != null && !list.isEmpty()) {
            StringBuilder append = new StringBuilder().append("serverSessionId").append(" in (");
            StringBuilder sb = new StringBuilder();
            // z is true only for the first id, so ", " is placed between ids and never before the
            // first.
            boolean z = true;
            for (Long valueOf : list) {
                // longValue() is called on each element outside the try, so a null entry throws
                // NullPointerException out of this method and into sync's catch.
                String valueOf2 = String.valueOf(valueOf.longValue());
                if (z) {
                    z = false;
                    sb.append(valueOf2);
                } else {
                    sb.append(", ").append(valueOf2);
                }
            }
            String sb2 = append.append(sb).append(")").toString();
            // Only the delete call sits between begin and commit; the selection string is already
            // complete at this point.
            begin();
            try {
                this.context.getContentResolver().delete(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, sb2, null);
                commit();
            } catch (Exception e) {
                rollback();
            }
        }
    }

    /**
     * Removes the training-day row with this DAY_ID. Exceptions propagate so the calling
     * transaction in deleteCustomWorkout can roll back.
     */
    final void deleteTrainingDay(int i) throws Exception {
        String[] strArr = null;
        String str = "DAY_ID = " + String.valueOf(i);
        this.context.getContentResolver().delete(SixpackContentProvider.CONTENT_URI_TRAINING_DAY_TABLE, str, strArr);
    }

    /**
     * Removes every training-set row of the given day, not a single set. insertCustomWorkout
     * relies on this to clear a day before rewriting its sets.
     */
    final void deleteTrainingSet(int i) throws Exception {
        String[] strArr = null;
        String str = "_trainingDayId = " + String.valueOf(i);
        this.context.getContentResolver().delete(SixpackContentProvider.CONTENT_URI_TRAINING_SET_TABLE, str, strArr);
    }

    /**
     * The argument is matched against _trainingPlanId, so this counts all day rows of one plan.
     * getTrainingProgress reports that count as the total days in the level.
     */
    private int getCountOfTrainingDaysInLevel(int i) {
        // Copied to a final local so the anonymous operation can capture it.
        final int i2 = i;
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                // count(day) is aliased back to the column name day in the single aggregate row it
                // returns.
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_TRAINING_DAY_TABLE, new String[]{"count(day) AS day"}, "_trainingPlanId" + " = " + i2, null, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getcountDays(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (Integer) operation.getResult();
    }

    /**
     * Creates the singleton on the first call. Later calls ignore their context argument and
     * return the existing instance.
     */
    public static ContentProviderManager getInstance(Context context2) {
        if (instance == null) {
            instance = new ContentProviderManager(context2.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the level column of the plan row whose PLAN_ID is i. getTrainingDay and
     * getTrainingProgress use it to give a day the level of its plan.
     */
    private int getLevel(int i) {
        final int i2 = i;
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_TRAINING_PLAN_TABLE, new String[]{"level"}, "PLAN_ID" + " = " + i2, null, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getLevel(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (Integer) operation.getResult();
    }

    /**
     * Sums daysPause over the days of plan i2 whose day number is strictly greater than i.
     * Example: days 1 to 4 with pauses 1, 2, 1, 3 and i = 2 sum days 3 and 4, giving 1 + 3 = 4.
     * getTrainingProgress stores this as the remaining days.
     */
    private int getSumPauseDaysFromDay(int i, int i2) {
        final int i3 = i;
        final int i4 = i2;
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_TRAINING_DAY_TABLE, new String[]{"sum(daysPause) AS daysPause"}, "day > " + i3 + " AND " + "_trainingPlanId" + " = " + i4, null, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getSumDaysPause(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (Integer) operation.getResult();
    }

    /**
     * Looks up a DAY_ID through the provider's named raw query trainingDayIdByDay. The first row's
     * id wins. If the query throws or returns a null cursor, i3 keeps its starting value 0. If the
     * cursor is non-null but empty, i3 is -1.
     */
    private int getTrainingDayId(String str, int i, int i2) {
        int i3 = 0;
        // Element 0 names the raw query; the plan key, level and level day follow as its
        // parameters, in that order.
        String[] strArr = {"trainingDayIdByDay", str, String.valueOf(i), String.valueOf(i2)};
        try {
            Cursor query = this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_RAW_QUERY, null, "rawQuery", strArr, null);
            if (query != null) {
                // -1 is set before reading, so a cursor with no rows yields -1 rather than 0.
                i3 = -1;
                if (query.moveToFirst()) {
                    i3 = query.getInt(query.getColumnIndexOrThrow("DAY_ID"));
                }
            }
            closeCursor(query);
        } catch (Exception e) {
        }
        return i3;
    }

    /**
     * Maps each stored startDate of user j to its WORKOUT_SESSION_ID. sync uses start time as the
     * only key to pair downloaded sessions with local rows. Two local sessions with the same
     * startDate collapse into one entry, and the later cursor row wins.
     */
    private Map<Long, Integer> getWorkoutStartTimestampsAndId(long j) {
        final long j2 = j;
        ContentProviderManagerOperation<Map<Long, Integer>> operation = new ContentProviderManagerOperation<Map<Long, Integer>>() {
            public final void execute() {
                HashMap hashMap = new HashMap();
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, new String[]{"WORKOUT_SESSION_ID", "startDate"}, "userId" + "=" + j2, null, null);
                if (query != null) {
                    try {
                        // On an empty cursor moveToFirst fails and isAfterLast is true, so the
                        // loop is skipped and an empty map is returned.
                        query.moveToFirst();
                        while (!query.isAfterLast()) {
                            int i = query.getInt(query.getColumnIndexOrThrow("WORKOUT_SESSION_ID"));
                            hashMap.put(Long.valueOf(query.getLong(query.getColumnIndexOrThrow("startDate"))), Integer.valueOf(i));
                            query.moveToNext();
                        }
                    } catch (Throwable e) {
                        closeCursor(query);
                        throw e;
                    }
                }
                closeCursor(query);
                setResult(hashMap);
            }
        };
        execute(operation);
        return (Map) operation.getResult();
    }

    /**
     * Inserts one workout-set row for this exercise under session row i. insertWorkoutStatus calls
     * it inside its own transaction.
     */
    final void insertExerciseData(ExerciseData exerciseData, int i) throws Exception {
        this.context.getContentResolver().insert(SixpackContentProvider.CONTENT_URI_WORKOUT_SET_TABLE, ContentValuesAndCursorHelper.getValues(i, exerciseData));
    }

    /**
     * Upserts a custom training day by trying an update on its DAY_ID first. Zero rows updated
     * means the day is new: the same values are inserted, and the id is parsed from the insert
     * Uri. One row means it exists and keeps its id. More than one row throws. The plan-only
     * columns are set to -1, and isCustomWorkout to 1, which detaches the day from any plan.
     */
    final int insertOrUpdateCustomTrainingDay(TrainingDay trainingDay) throws Exception {
        ContentValues contentValues = new ContentValues();
        contentValues.put("customWorkoutTitle", trainingDay.getName());
        contentValues.put("isCustomWorkout", Integer.valueOf(1));
        contentValues.put("dateCompleted", Integer.valueOf(-1));
        contentValues.put("day", Integer.valueOf(-1));
        contentValues.put("daysPause", Integer.valueOf(-1));
        contentValues.put("_trainingPlanId", Integer.valueOf(-1));
        String str = "DAY_ID = " + trainingDay.getTrainingDayId();
        switch (this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_TRAINING_DAY_TABLE, contentValues, str, null)) {
            case 0:
                return Integer.parseInt(this.context.getContentResolver().insert(SixpackContentProvider.CONTENT_URI_TRAINING_DAY_TABLE, contentValues).toString());
            case 1:
                return trainingDay.getTrainingDayId();
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Uses the same update-then-insert pattern, keyed by SET_ID. The owning day i is written only
     * on insert, so an updated set keeps its day. insertCustomWorkout deletes the day's sets
     * beforehand, so sets of that same day match nothing here and are reinserted.
     */
    final void insertOrUpdateTrainingSet(TrainingSet trainingSet, int i) throws Exception {
        ContentValues contentValues = new ContentValues();
        contentValues.put("exercise", Integer.valueOf(trainingSet.getExercise().getId()));
        contentValues.put("exerciseOrder", Integer.valueOf(trainingSet.getExerciseOrder()));
        contentValues.put("pauseMillis", Integer.valueOf(trainingSet.getPause()));
        contentValues.put("repetitions", Integer.valueOf(trainingSet.getRepetitions()));
        contentValues.put("sets", Integer.valueOf(trainingSet.getSets()));
        String str = "SET_ID = " + trainingSet.getSetId();
        switch (this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_TRAINING_SET_TABLE, contentValues, str, null)) {
            case 0:
                contentValues.put("_trainingDayId", Integer.valueOf(i));
                this.context.getContentResolver().insert(SixpackContentProvider.CONTENT_URI_TRAINING_SET_TABLE, contentValues);
                return;
            case 1:
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Copies the fields of a finished session into one workout-session row and returns the new row
     * id, parsed from the insert Uri as in addSessions. Queries elsewhere compare the Boolean
     * flags stored here with 1.
     */
    final int insertWorkoutSession(AfterTrainingSession afterTrainingSession) throws Exception {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_trainingDayId", Integer.valueOf(afterTrainingSession.getTrainingDayId()));
        contentValues.put("feeling", Integer.valueOf(afterTrainingSession.getFeeling()));
        contentValues.put("note", afterTrainingSession.getNote());
        contentValues.put("avgPulse", Integer.valueOf(afterTrainingSession.getAvgPulse()));
        contentValues.put("calories", Integer.valueOf(afterTrainingSession.getCalories()));
        contentValues.put("endTime", Long.valueOf(afterTrainingSession.getEndTime()));
        contentValues.put("isCompleted", Boolean.valueOf(afterTrainingSession.isCompleted()));
        contentValues.put("isExtramileComplete", Boolean.valueOf(afterTrainingSession.isExtramileComplete()));
        contentValues.put("isHrAvailable", Boolean.valueOf(afterTrainingSession.isHrAvailable()));
        contentValues.put("isOnline", Boolean.valueOf(afterTrainingSession.isOnline()));
        contentValues.put("pauseInMillis", Long.valueOf(afterTrainingSession.getPauseIsMillis()));
        contentValues.put("sessionDuration", Long.valueOf(afterTrainingSession.getDuration()));
        contentValues.put("startDate", Long.valueOf(afterTrainingSession.getStartTime()));
        contentValues.put("totalRepetitions", Integer.valueOf(afterTrainingSession.getTotalRepetitions()));
        contentValues.put("userId", Long.valueOf(afterTrainingSession.getUserId()));
        contentValues.put("uploadAt", Long.valueOf(afterTrainingSession.getUploadedAt()));
        return Integer.parseInt(this.context.getContentResolver().insert(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, contentValues).toString());
    }

    /**
     * Runs the workoutSession raw query. getWorkoutSession passes one id, and getWorkoutSessions
     * passes null, which leaves the second argument slot null.
     */
    private List<AfterTrainingSession> queryWorkoutSessions(Integer num) {
        final String[] strArr = {"workoutSession", num == null ? null : Integer.toString(num.intValue())};
        ContentProviderManagerOperation<List<AfterTrainingSession>> operation = new ContentProviderManagerOperation<List<AfterTrainingSession>>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_RAW_QUERY, null, "rawQuery", strArr, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getWorkoutSessions(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (List) operation.getResult();
    }

    /**
     * Overwrites existing local sessions with downloaded data. Keys are local WORKOUT_SESSION_IDs
     * that sync found by matching start times. The session row is updated in place. Each
     * exercise's set row is found by session id plus exercise timestamp, so downloaded exercises
     * with no matching timestamp add no row, and stored sets absent from the download remain.
     */
    private void updateSessions(long j, Map<Integer, RunSessionDetails> map) {
        boolean z;
        if (map != null && !map.isEmpty()) {
            for (Integer intValue : map.keySet()) {
                // Unboxing and reboxing the key gives an equal Integer, so this fetches the value
                // stored under that key.
                RunSessionDetails runSessionDetails = map.get(Integer.valueOf(intValue.intValue()));
                if (runSessionDetails != null && runSessionDetails.getExtData() != null) {
                    WorkoutData workoutData = runSessionDetails.getExtData().getWorkout();
                    TrainingPlanData trainingPlan = workoutData.getTrainingPlan();
                    List<ExerciseData> exercises = workoutData.getExercises();
                    z = trainingPlan == null || trainingPlan.getKey() == null;
                    ContentValues values = ContentValuesAndCursorHelper.getValues(runSessionDetails, j);
                    // Uses the same plan-day rule as addSessions: -1 without a plan key, otherwise
                    // the id looked up by getTrainingDayId.
                    values.put("_trainingDayId", Integer.valueOf(z ? -1 : getTrainingDayId(trainingPlan.getKey(), trainingPlan.getLevel(), trainingPlan.getLevelDay())));
                    String str = "WORKOUT_SESSION_ID = " + intValue;
                    this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, values, str, null);
                    for (ExerciseData exerciseData : exercises) {
                        ContentValues values2 = ContentValuesAndCursorHelper.getValues(intValue.intValue(), exerciseData);
                        // Timestamp equality is the only link between a downloaded exercise and
                        // its stored set row.
                        String str2 = "_workoutSessionTableId = " + intValue + " AND " + "timestamp" + " = " + exerciseData.getTimestamp();
                        this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_WORKOUT_SET_TABLE, values2, str2, null);
                    }
                }
            }
        }
    }

    // Transactions are controlled through queries on the provider's transaction URI.
    @Override
    public void begin() {
        // The command travels as the only selection argument, and the returned cursor is not used.
        this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"beginTransaction"}, null);
    }

    @Override
    public void commit() {
        // Ends the work started by begin. Every begin in this class is followed by a commit on
        // success, or by a rollback from its catch block.
        this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"commitTransaction"}, null);
    }

    /**
     * Removes a custom day and all its sets in one transaction. On failure the transaction is
     * rolled back and nothing is reported to the caller. The operation's execute() is called
     * directly and no result is read.
     */
    public void deleteCustomWorkout(final int dayId) {
        new ContentProviderManagerOperation<Void>() {
            public final void execute() {
                begin();
                try {
                    deleteTrainingDay(dayId);
                    deleteTrainingSet(dayId);
                    commit();
                } catch (Exception e) {
                    rollback();
                }
            }
        }.execute();
    }

    /**
     * Returns every exercise row, ordered by exerciseNumber.
     */
    public List<Exercise> getAllExercises() {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<List<Exercise>>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_EXERCISE_TABLE, null, null, null, "exerciseNumber");
                try {
                    setResult(ContentValuesAndCursorHelper.getExercises(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (List) operation.getResult();
    }

    public int getCountTotalExtraMiles() {
        // Counts the stored sessions whose extra mile was completed, regardless of user.
        final String[] strArr = {"sum(isExtramileComplete) AS extraMiles"};
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                // SUM over the flag column counts the rows where the flag equals 1, provided the
                // column holds only 0 or 1.
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, strArr, null, null, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getCountExtraMiles(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return ((Integer) operation.getResult()).intValue();
    }

    /**
     * Custom and plan days share the training-day table, so a custom workout is loaded the same
     * way as any day.
     */
    public TrainingDay getCustomWorkout(int i) {
        return getTrainingDay(i);
    }

    /**
     * Fetches the custom days through the customTrainingDays raw query, which takes no parameters.
     */
    public List<TrainingDay> getCustomWorkouts() {
        final String[] strArr = {"customTrainingDays"};
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<List<TrainingDay>>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_RAW_QUERY, null, "rawQuery", strArr, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getTrainingDays(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (List) operation.getResult();
    }

    /**
     * Reads dateCompleted of the day row with DAY_ID i. Custom days hold -1 there, as written by
     * insertOrUpdateCustomTrainingDay. updateTrainingDay writes a new value.
     */
    public long getDateCompleted(final int i) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Long>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_TRAINING_DAY_TABLE, null, "DAY_ID = " + i, null, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getDateCompleted(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return ((Long) operation.getResult()).longValue();
    }

    /**
     * Reads the training-day id and endTime of user l's sessions, newest first. The ORDER BY is
     * appended to the selection because no sort argument is passed. A null l becomes the text
     * null, and userId = null matches no rows in SQL.
     */
    public Map<Integer, Long> getDoneTrainingDays(final Long l) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Map<Integer, Long>>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, new String[]{"_trainingDayId, endTime"}, "userId" + " = " + String.valueOf(l) + " ORDER BY " + "endTime" + " DESC", null, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getDoneTrainingDays(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (Map) operation.getResult();
    }

    /**
     * Looks up one exercise by exerciseNumber; the helper converts the cursor row.
     */
    public Exercise getExerciseByNumber(final int i) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Exercise>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_EXERCISE_TABLE, null, "exerciseNumber" + " = " + i, null, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getExercise(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (Exercise) operation.getResult();
    }

    /**
     * Returns the exercises of category i, ordered by ascending difficulty.
     */
    public List<Exercise> getExercisesByCategory(final int i) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<List<Exercise>>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_EXERCISE_TABLE, null, "category" + " = " + i, null, "difficulty");
                try {
                    setResult(ContentValuesAndCursorHelper.getExercises(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (List) operation.getResult();
    }

    /**
     * Selects favorite = 1, the value updateFavoriteExercise writes for true, ordered by
     * difficulty.
     */
    public List<Exercise> getFavoriteExercises() {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<List<Exercise>>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_EXERCISE_TABLE, null, "favorite = 1", null, "difficulty");
                try {
                    setResult(ContentValuesAndCursorHelper.getExercises(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (List) operation.getResult();
    }

    /**
     * Returns the startDate of user str's newest session with the extra mile completed, or null if
     * there is none. str is placed into the selection unquoted, so it must be a numeric user id
     * string.
     */
    public Long getLastExtraMileDate(final String str) {
        ContentProviderManagerOperation<Long> operation = new ContentProviderManagerOperation<Long>() {
            public final void execute() {
                Long l;
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, new String[]{"startDate"}, "userId" + " = " + str + " AND " + "isExtramileComplete" + " = 1", null, "startDate DESC");
                // moveToNext from the initial position lands on the first row, which the
                // descending sort makes the newest.
                if (query == null || !query.moveToNext()) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(0));
                }
                closeCursor(query);
                setResult(l);
            }
        };
        execute(operation);
        return (Long) operation.getResult();
    }

    /**
     * Same as getLastExtraMileDate, but filters on isHrAvailable instead of the extra-mile flag.
     */
    public Long getLastHrAvailableDate(final String str) {
        ContentProviderManagerOperation<Long> operation = new ContentProviderManagerOperation<Long>() {
            public final void execute() {
                Long l;
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, new String[]{"startDate"}, "userId" + " = " + str + " AND " + "isHrAvailable" + " = 1", null, "startDate DESC");
                if (query == null || !query.moveToNext()) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(0));
                }
                closeCursor(query);
                setResult(l);
            }
        };
        execute(operation);
        return (Long) operation.getResult();
    }

    /**
     * Returns the highest WORKOUT_SESSION_ID stored for user str. max() yields one aggregate row,
     * read back under the alias WORKOUT_SESSION_ID.
     */
    public int getLastSavedWorkoutSessionIdFromDb(final String str) {
        final String[] strArr = {"max(WORKOUT_SESSION_ID) AS WORKOUT_SESSION_ID"};
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, strArr, "userId" + "=" + str, null, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getLastSavedSessionId(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return ((Integer) operation.getResult()).intValue();
    }

    /**
     * Builds a WorkoutSession from user str's row with the latest startDate. An empty cursor
     * returns early, but the finally block still closes it and stores the still-null
     * workoutSession. The result is therefore null for both a null cursor and an empty one.
     */
    public WorkoutSession getLastSession(final String str) {
        ContentProviderManagerOperation<WorkoutSession> operation = new ContentProviderManagerOperation<WorkoutSession>() {
            public final void execute() {
                WorkoutSession workoutSession = null;
                // ORDER BY and LIMIT ride in the selection string; the sort argument of query is
                // left null.
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, null, "userId" + "=" + str + " ORDER BY startDate DESC LIMIT 1", null, null);
                if (query == null) {
                    closeCursor(query);
                    setResult(null);
                    return;
                }
                try {
                    if (!query.moveToFirst()) {
                        return;
                    }
                    workoutSession = new WorkoutSession();
                    // getColumnIndex returns -1 for an absent column instead of throwing, unlike
                    // getColumnIndexOrThrow used elsewhere.
                    workoutSession.setSessionId(query.getInt(query.getColumnIndex("WORKOUT_SESSION_ID")));
                    workoutSession.setStartTime(query.getLong(query.getColumnIndex("startDate")));
                    workoutSession.setEndTime(query.getLong(query.getColumnIndex("endTime")));
                    workoutSession.setDuration(query.getLong(query.getColumnIndex("sessionDuration")));
                    workoutSession.setFeeling(query.getInt(query.getColumnIndex("feeling")));
                    workoutSession.setTrainingDayId(query.getInt(query.getColumnIndex("_trainingDayId")));
                    workoutSession.setRepetitions(query.getInt(query.getColumnIndex("totalRepetitions")));
                } finally {
                    closeCursor(query);
                    setResult(workoutSession);
                }
            }
        };
        execute(operation);
        return (WorkoutSession) operation.getResult();
    }

    /**
     * Returns the training-day id of user l's session with the latest endTime, among sessions that
     * have a plan day, since -1 rows are excluded. GROUP BY userId folds the rows into one
     * aggregate row. SQLite fills the bare _trainingDayId column from the row that holds
     * MAX(endTime).
     */
    public Integer getLastTrainingDayId(final Long l) {
        ContentProviderManagerOperation<Integer> operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, new String[]{"MAX(endTime) AS endTime, _trainingDayId"}, "userId" + " = " + String.valueOf(l) + " AND " + "_trainingDayId" + " != -1  GROUP BY " + "userId", null, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getLastSavedDayId(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (Integer) operation.getResult();
    }

    /**
     * Counts the plan rows in group i. The count is aliased as level so the same getLevel helper
     * that reads a plan's level column can read it.
     */
    public int getLevelsInPlanGroup(final int i) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_TRAINING_PLAN_TABLE, new String[]{"count(level) AS level"}, "planGroup = " + i, null, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getLevel(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return ((Integer) operation.getResult()).intValue();
    }

    /**
     * Calls the nextTrainingDay raw query with i2 as its first parameter and i + 1 as its second.
     * Example: i = 3 and i2 = 7 send "7" and "4".
     */
    public int getNextTrainingDayId(int i, int i2) {
        final String[] strArr = {"nextTrainingDay", Integer.toString(i2), Integer.toString(i + 1)};
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_RAW_QUERY, null, "rawQuery", strArr, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getNextTrainingDay(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return ((Integer) operation.getResult()).intValue();
    }

    /**
     * Collects photos still to upload: sessions of user j already uploaded (isOnline 1) whose
     * picture is not yet online. Only rows whose picturePath names an existing file are included,
     * keyed by serverSessionId, with the location fields set to zero. A null or empty cursor
     * returns without calling setResult. The operation's execute() is called directly.
     */
    public Map<Integer, GeotaggedPhotoBean> getOfflinePictures(final long j) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Map<Integer, GeotaggedPhotoBean>>() {
            public final void execute() {
                String str = "pictureIsOnline = 0 AND isOnline= 1 AND userId=" + j;
                String[] strArr = {"picturePath", "pictureTimestamp", "serverSessionId"};
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, strArr, str, null, null);
                // getCount() <= 0 covers both a null cursor and one with no rows, and either way
                // the cursor is closed before returning.
                if (query == null || query.getCount() <= 0) {
                    closeCursor(query);
                    return;
                }
                HashMap hashMap = new HashMap();
                try {
                    query.moveToFirst();
                    while (!query.isAfterLast()) {
                        String string = query.getString(query.getColumnIndexOrThrow("picturePath"));
                        // This local j holds the picture timestamp and hides the user id only
                        // inside the loop; the selection string was already built with the user
                        // id.
                        long j = query.getLong(query.getColumnIndexOrThrow("pictureTimestamp"));
                        int i = query.getInt(query.getColumnIndexOrThrow("serverSessionId"));
                        File file = string == null ? null : new File(string);
                        if (file != null && file.exists()) {
                            // A new RemoteSettings is installed when none is set, so that
                            // maxGeoImageSize can be read.
                            if (SettingsHolder.remoteSettings == null) {
                                SettingsHolder.remoteSettings = new RemoteSettings();
                            }
                            int intValue = SettingsHolder.remoteSettings.maxGeoImageSize.get().intValue();
                            try {
                                // The first two entries of the returned array are passed into the
                                // bean, and the timestamp read above goes in as well.
                                int[] dimensions = FileHelper.getImageDimensions(Uri.fromFile(file), file.getAbsolutePath(), intValue, ContentProviderManager.this.context);
                                hashMap.put(Integer.valueOf(i), new GeotaggedPhotoBean(file, i, 0.0f, 0.0f, j, 0, 0, "", dimensions[0], dimensions[1]));
                            } catch (IOException e) {
                                query.moveToNext();
                                continue;
                            }
                        }
                        query.moveToNext();
                    }
                } finally {
                    closeCursor(query);
                }
                setResult(hashMap);
            }
        };
        operation.execute();
        return (Map) operation.getResult();
    }

    /**
     * Runs the offlineSessions raw query for user j and converts its rows into upload requests.
     * The helper receives the context as well as the cursor.
     */
    public List<RunSessionUploadRequest> getOfflineSessions(final long j) {
        final String[] strArr = {"offlineSessions", String.valueOf(j)};
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<List<RunSessionUploadRequest>>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_RAW_QUERY, null, "rawQuery", strArr, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getRunSessionUploadRequests(ContentProviderManager.this.context, query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (List) operation.getResult();
    }

    /**
     * Returns the session of user str with the most totalRepetitions, filling only repetitions and
     * start time. As in getLastSession, the result is null for a null cursor or an empty one,
     * because the finally block stores the still-null object.
     */
    public WorkoutSession getRecordSession(final String str) {
        ContentProviderManagerOperation<WorkoutSession> operation = new ContentProviderManagerOperation<WorkoutSession>() {
            public final void execute() {
                WorkoutSession workoutSession = null;
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, null, "userId" + "=" + str + " ORDER BY totalRepetitions DESC LIMIT 1", null, null);
                if (query == null) {
                    closeCursor(query);
                    setResult(null);
                    return;
                }
                try {
                    if (!query.moveToFirst()) {
                        return;
                    }
                    workoutSession = new WorkoutSession();
                    workoutSession.setRepetitions(query.getInt(query.getColumnIndex("totalRepetitions")));
                    workoutSession.setStartTime(query.getLong(query.getColumnIndex("startDate")));
                    setResult(workoutSession);
                } finally {
                    closeCursor(query);
                    setResult(workoutSession);
                }
            }
        };
        execute(operation);
        return (WorkoutSession) operation.getResult();
    }

    /**
     * Counts user j's sessions. An aggregate always returns one row, so on a non-null cursor
     * moveToFirst succeeds and sessionCount can be read. A null cursor returns without setting a
     * result.
     */
    public int getSessionCountByUser(final long j) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, new String[]{"count(WORKOUT_SESSION_ID) AS sessionCount"}, "userId" + "=" + j, null, null);
                if (query == null) {
                    closeCursor(query);
                    return;
                }
                try {
                    query.moveToFirst();
                    setResult(query.getInt(query.getColumnIndexOrThrow("sessionCount")));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return ((Integer) operation.getResult()).intValue();
    }

    /**
     * Counts sessions stored under userId -1, the rows that setDefaultUserSessionsToCurrentUser
     * later assigns to the signed-in user.
     */
    public int getSessionCountNoUser() {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, new String[]{"count(WORKOUT_SESSION_ID) AS sessionCount"}, "userId" + "=-1", null, null);
                if (query == null) {
                    closeCursor(query);
                    return;
                }
                try {
                    query.moveToFirst();
                    setResult(query.getInt(query.getColumnIndexOrThrow("sessionCount")));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return ((Integer) operation.getResult()).intValue();
    }

    /**
     * Builds the upload request for one local session through the sessionsById raw query and keeps
     * only the first request. When the helper yields null or an empty list, no result is set.
     */
    public RunSessionUploadRequest getSessionUploadRequest(int i) {
        final String[] strArr = {"sessionsById", String.valueOf(i)};
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<RunSessionUploadRequest>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_RAW_QUERY, null, "rawQuery", strArr, null);
                try {
                    List<RunSessionUploadRequest> runSessionUploadRequests = ContentValuesAndCursorHelper.getRunSessionUploadRequests(ContentProviderManager.this.context, query);
                    if (runSessionUploadRequests != null && !runSessionUploadRequests.isEmpty()) {
                        setResult((RunSessionUploadRequest) runSessionUploadRequests.get(0));
                    }
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (RunSessionUploadRequest) operation.getResult();
    }

    /**
     * Loads a day through the trainingDayById raw query, then sets its level from its plan with
     * getLevel, which is a second provider query. An exception while querying or converting
     * returns null. An exception thrown by getLevel returns the day without its level set.
     */
    public TrainingDay getTrainingDay(int i) {
        TrainingDay trainingDay = null;
        String[] strArr = {"trainingDayById", Integer.toString(i)};
        try {
            Cursor query = this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_RAW_QUERY, null, "rawQuery", strArr, null);
            trainingDay = ContentValuesAndCursorHelper.getTrainingDay(query);
            if (trainingDay != null) {
                trainingDay.setLevel(getLevel(trainingDay.getTrainingPlanId()));
            }
            closeCursor(query);
        } catch (Exception e) {
        }
        return trainingDay;
    }

    /**
     * Fetches days through the trainingPlanByLevelAndGroup raw query, passing i and then i2 as its
     * two parameters.
     */
    public List<TrainingDay> getTrainingDays(int i, int i2) {
        final String[] strArr = {"trainingPlanByLevelAndGroup", Integer.toString(i), Integer.toString(i2)};
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<List<TrainingDay>>() {
            public final void execute() {
                Cursor query = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_RAW_QUERY, null, "rawQuery", strArr, null);
                try {
                    setResult(ContentValuesAndCursorHelper.getTrainingDays(query));
                } finally {
                    closeCursor(query);
                }
            }
        };
        execute(operation);
        return (List) operation.getResult();
    }

    /**
     * Reads the name of plan i. Any failure, including a null cursor or no matching row, is caught
     * and yields null.
     */
    public String getTrainingPlanName(final int i) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<String>() {
            public final void execute() {
                Cursor cursor = ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_TRAINING_PLAN_TABLE, new String[]{"name"}, "PLAN_ID=" + i, null, null);
                try {
                    cursor.moveToFirst();
                    setResult(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                } catch (Exception e) {
                    setResult(null);
                } finally {
                    closeCursor(cursor);
                }
            }
        };
        execute(operation);
        return (String) operation.getResult();
    }

    /**
     * Assembles progress for day i from four provider reads: the day itself, the pause days after
     * it in its plan, the plan's day count, and the plan's level. Returns null when the day cannot
     * be loaded. Example: day 3 of a plan with 10 day rows, whose later pauses sum to 8, gives
     * nextDayInLevel 3, remainingDays 8 and totalDaysInLevel 10.
     */
    public TrainingProgress getTrainingProgress(int i) {
        TrainingProgress trainingProgress = null;
        TrainingDay trainingDay = getTrainingDay(i);
        if (trainingDay != null) {
            int sumPauseDaysFromDay = getSumPauseDaysFromDay(trainingDay.getDayInLevel(), trainingDay.getTrainingPlanId());
            int countOfTrainingDaysInLevel = getCountOfTrainingDaysInLevel(trainingDay.getTrainingPlanId());
            int level = getLevel(trainingDay.getTrainingPlanId());
            TrainingProgress trainingProgress2 = new TrainingProgress();
            trainingProgress2.setNextDayInLevel(trainingDay.getDayInLevel());
            trainingProgress2.setRemainingDays(sumPauseDaysFromDay);
            trainingProgress2.setTotalDaysInLevel(countOfTrainingDaysInLevel);
            trainingProgress2.setLevel(level);
            trainingProgress = trainingProgress2;
        }
        return trainingProgress;
    }

    public AfterTrainingSession getWorkoutSession(int i) {
        // get(0) needs the helper's list to contain at least one session for this id.
        return (AfterTrainingSession) queryWorkoutSessions(Integer.valueOf(i)).get(0);
    }

    public List<AfterTrainingSession> getWorkoutSessions() {
        return queryWorkoutSessions(null);
    }

    /**
     * Saves a custom day and replaces all its sets in one transaction. It upserts the day, deletes
     * every set of the resulting day id, then upserts each set of trainingDay. Returns the day id,
     * or -1 after logging and rolling back on any exception. i is assigned only after commit, so a
     * failing commit also yields -1.
     */
    public int insertCustomWorkout(final TrainingDay trainingDay) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                begin();
                int i = -1;
                try {
                    int dayId = insertOrUpdateCustomTrainingDay(trainingDay);
                    // The resolved id is used, which for a new day is the freshly inserted row id
                    // rather than trainingDay's own id.
                    deleteTrainingSet(dayId);
                    for (TrainingSet trainingSet : trainingDay.getTrainingSets()) {
                        insertOrUpdateTrainingSet(trainingSet, dayId);
                    }
                    commit();
                    i = dayId;
                } catch (Exception e) {
                    Logger.tag(ContentProviderManager.TAG).error(e, "insertCustomWorkout");
                    rollback();
                }
                setResult(Integer.valueOf(i));
            }
        };
        operation.execute();
        return ((Integer) operation.getResult()).intValue();
    }

    /**
     * Stores a finished session and one set row per exercise atomically. Returns the new session
     * id, or -1 when anything fails and the transaction is rolled back.
     */
    public int insertWorkoutStatus(final AfterTrainingSession afterTrainingSession) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                begin();
                int sessionId = -1;
                try {
                    sessionId = insertWorkoutSession(afterTrainingSession);
                    for (ExerciseData exerciseData : afterTrainingSession.getExerciseData()) {
                        insertExerciseData(exerciseData, sessionId);
                    }
                    commit();
                } catch (Exception e) {
                    // Reset because insertWorkoutSession may already have returned an id before a
                    // later insert threw.
                    sessionId = -1;
                    rollback();
                }
                setResult(Integer.valueOf(sessionId));
            }
        };
        operation.execute();
        return ((Integer) operation.getResult()).intValue();
    }

    /**
     * Sends a query to the provider's reopen URI; nothing is read from it and no result is set.
     */
    public void reOpenDb() {
        execute(new ContentProviderManagerOperation<Void>() {
            public final void execute() {
                ContentProviderManager.this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_REOPEN_DB, null, null, null, null);
            }
        });
    }

    @Override
    public void rollback() {
        // Discards the changes made since begin. It is called from every catch block that follows
        // a begin in this class.
        this.context.getContentResolver().query(SixpackContentProvider.CONTENT_URI_TRANSACTION, null, null, new String[]{"rollbackTransaction"}, null);
    }

    /**
     * Assigns one session to the signed-in user's id from SsoSession and reports whether any row
     * changed. Unlike the other writers, it runs without begin and commit.
     */
    public boolean setDefaultUserSessionToCurrentUser(final int i) {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Boolean>() {
            public final void execute() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("userId", SsoSession.getInstance().userId.getValue());
                String str = "WORKOUT_SESSION_ID=" + i;
                setResult(Boolean.valueOf(ContentProviderManager.this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, contentValues, str, null) > 0));
            }
        };
        operation.execute();
        return ((Boolean) operation.getResult()).booleanValue();
    }

    /**
     * Moves every session stored under userId -1 to the signed-in user and returns the number of
     * rows changed.
     */
    public int setDefaultUserSessionsToCurrentUser() {
        ContentProviderManagerOperation operation = new ContentProviderManagerOperation<Integer>() {
            public final void execute() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("userId", SsoSession.getInstance().userId.getValue());
                setResult(Integer.valueOf(ContentProviderManager.this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, contentValues, "userId=-1", null)));
            }
        };
        operation.execute();
        return ((Integer) operation.getResult()).intValue();
    }

    /**
     * Marks the picture of the session with this serverSessionId as uploaded, so
     * getOfflinePictures no longer selects it.
     */
    public void setPictureOnline(final int serverSessionId) {
        new ContentProviderManagerOperation<Void>() {
            public final void execute() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("pictureIsOnline", Integer.valueOf(1));
                String str = "serverSessionId = " + serverSessionId;
                begin();
                try {
                    ContentProviderManager.this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, contentValues, str, null);
                    commit();
                } catch (Exception e) {
                    rollback();
                }
            }
        }.execute();
    }

    /**
     * Records a completed upload on the local row: upload time, server session id, and isOnline 1.
     * deleteSessions and setPictureOnline match rows by the server id stored here. isOnline 1
     * makes the row eligible for getOfflinePictures.
     */
    public void signSuccessfulSessionUpload(final int workoutSessionId, final long serverSessionId, final long uploadedAt) {
        new ContentProviderManagerOperation<Void>() {
            public final void execute() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("uploadAt", Long.valueOf(uploadedAt));
                contentValues.put("serverSessionId", Long.valueOf(serverSessionId));
                contentValues.put("isOnline", Integer.valueOf(1));
                String str = "WORKOUT_SESSION_ID = " + workoutSessionId;
                begin();
                try {
                    ContentProviderManager.this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, contentValues, str, null);
                    commit();
                } catch (Exception e) {
                    rollback();
                }
            }
        }.execute();
    }

    /**
     * Reconciles user j's local sessions with a server list. Sessions with a positive deletedAt go
     * to the delete batch by server id. Sessions of the configured default sport type either
     * update the local row with the same start time or are added. Null entries and other sport
     * types are ignored. All batches run inside one transaction, and false is returned after a
     * rollback.
     */
    public boolean sync(List<RunSessionDetails> list, long j) {
        Map workoutStartTimestampsAndId = getWorkoutStartTimestampsAndId(j);
        List linkedList = new LinkedList();
        Map hashMap = new HashMap();
        List linkedList2 = new LinkedList();
        for (RunSessionDetails runSessionDetails : list) {
            if (runSessionDetails != null) {
                // Deletion is checked first, so a deleted session is never also added or updated,
                // whatever its sport type.
                if (runSessionDetails.getDeletedAt() != null && runSessionDetails.getDeletedAt().longValue() > 0) {
                    linkedList2.add(runSessionDetails.getId());
                } else if (runSessionDetails.getSportTypeId() != null && runSessionDetails.getSportTypeId().intValue() == ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getDefaultSportType()) {
                    // Matching is by start time alone, so a downloaded session whose start time
                    // equals a stored startDate overwrites that row.
                    Integer num = (Integer) workoutStartTimestampsAndId.get(runSessionDetails.getStartTime());
                    if (num != null) {
                        hashMap.put(num, runSessionDetails);
                    } else {
                        linkedList.add(runSessionDetails);
                    }
                }
            }
        }
        begin();
        try {
            // Batch sizes are logged before any change is made.
            Log.i(TAG, "delete: " + linkedList2.size());
            Log.i(TAG, "add: " + linkedList.size());
            Log.i(TAG, "update: " + hashMap.size());
            // Deletes run before adds, and adds before updates. The update keys come from rows
            // read before begin was called.
            deleteSessions(linkedList2);
            addSessions(j, linkedList);
            updateSessions(j, hashMap);
            commit();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "exception while sync", e);
            rollback();
            return false;
        }
    }

    /**
     * Overwrites the feeling, note and picture fields of one local session. A null note or
     * picturePath is written as a null column value.
     */
    public void updateAdditionalInfo(final int workoutSessionId, final int feeling, final String note, final String picturePath, final long pictureTimestamp) {
        new ContentProviderManagerOperation<Void>() {
            public final void execute() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("feeling", Integer.valueOf(feeling));
                contentValues.put("note", note);
                contentValues.put("picturePath", picturePath);
                contentValues.put("pictureTimestamp", Long.valueOf(pictureTimestamp));
                String str = "WORKOUT_SESSION_ID = " + workoutSessionId;
                begin();
                try {
                    ContentProviderManager.this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, contentValues, str, null);
                    commit();
                } catch (Exception e) {
                    rollback();
                }
            }
        }.execute();
    }

    /**
     * Stores the favorite flag as 1 or 0 for the exercise with this number; getFavoriteExercises
     * selects on 1.
     */
    public void updateFavoriteExercise(final int exerciseNumber, final boolean favorite) {
        new ContentProviderManagerOperation<Void>() {
            public final void execute() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("favorite", Integer.valueOf(favorite ? 1 : 0));
                String str = "exerciseNumber = " + exerciseNumber;
                begin();
                try {
                    ContentProviderManager.this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_EXERCISE_TABLE, contentValues, str, null);
                    commit();
                } catch (Exception e) {
                    rollback();
                }
            }
        }.execute();
    }

    /**
     * Sets dateCompleted of one training day, the value getDateCompleted reads back.
     */
    public void updateTrainingDay(final int dayId, final long dateCompleted) {
        new ContentProviderManagerOperation<Void>() {
            public final void execute() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("dateCompleted", Long.valueOf(dateCompleted));
                String str = "DAY_ID = " + dayId;
                begin();
                try {
                    ContentProviderManager.this.context.getContentResolver().update(SixpackContentProvider.CONTENT_URI_TRAINING_DAY_TABLE, contentValues, str, null);
                    commit();
                } catch (Exception e) {
                    rollback();
                }
            }
        }.execute();
    }
}
