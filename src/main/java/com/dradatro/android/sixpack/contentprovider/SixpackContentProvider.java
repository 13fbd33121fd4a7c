/*
 * Builds the training content URIs from the provider's authority, lists the facades this provider
 * serves, and answers named joined queries against the training tables. The static URI fields stay
 * null until createFacades has run, so it must run before query can match anything. query serves
 * only the raw-query URI: it splits the selection arguments into a query name and its bound
 * parameters, then picks the SQL by that name. TrainingFacade registers each table name under a
 * URI code equal to its index in TABLES, and getTable maps the code back. It also supplies the
 * table, index and seed-data statements for a new database.
 */
package com.dradatro.android.sixpack.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.BaseContentProvider;
import com.dradatro.android.common.contentProvider.ContentProviderFacade;
import com.dradatro.android.common.contentProvider.behaviour.BehaviourFacade;
import com.dradatro.android.friends.model.facade.UsersFacade;
import com.dradatro.android.sixpack.contentprovider.versioning.VersioningFacade;
import com.dradatro.android.user.model.UserFacade;
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.TableBuilder;

/**
 * The training data: exercises, the training plans with their levels, days and sets, custom
 * workouts, and the workout sessions with their sets. A new database is filled from
 * assets/sql/initial_data.sql. Named queries go to CONTENT_URI_RAW_QUERY with the selection
 * "rawQuery", the query's name as first selection argument and its parameters after it.
 */
public class SixpackContentProvider extends BaseContentProvider {

    public static Uri CONTENT_URI_EXERCISE_TABLE;
    public static Uri CONTENT_URI_TRAINING_PLAN_TABLE;
    public static Uri CONTENT_URI_TRAINING_DAY_TABLE;
    public static Uri CONTENT_URI_TRAINING_SET_TABLE;
    public static Uri CONTENT_URI_WORKOUT_SESSION_TABLE;
    public static Uri CONTENT_URI_WORKOUT_SET_TABLE;
    /**
     * Path "rawQuery" is not one of TrainingFacade's tables; query recognises it only by equality
     * with this URI.
     */
    public static Uri CONTENT_URI_RAW_QUERY;

    /** The columns of a training day with its sets, each set with its exercise. */
    private static final String DAY_WITH_SETS = "SELECT trainingDay.*, trainingPlan.level, trainingPlan.planGroup, trainingSet.*, exercise.*"
            + " FROM trainingDay"
            + " LEFT JOIN trainingPlan ON trainingPlan.PLAN_ID = trainingDay._trainingPlanId"
            + " LEFT JOIN trainingSet ON trainingSet._trainingDayId = trainingDay.DAY_ID"
            + " LEFT JOIN exercise ON exercise.exerciseNumber = trainingSet.exercise";

    /** The columns of a workout session with its exercise rows and the plan day it trained. */
    private static final String SESSION_WITH_SETS = "SELECT workoutSession.*, workoutSet.*, trainingPlan.name AS trainingPlanKey,"
            + " trainingPlan.level AS trainingPlanLevel, trainingDay.day AS trainingPlanLevelDay"
            + " FROM workoutSession LEFT JOIN workoutSet ON workoutSet._workoutSessionTableId = workoutSession.WORKOUT_SESSION_ID"
            + " LEFT JOIN trainingDay ON trainingDay.DAY_ID = workoutSession._trainingDayId"
            + " LEFT JOIN trainingPlan ON trainingPlan.PLAN_ID = trainingDay._trainingPlanId";

    /**
     * Sets every static URI as a side effect before returning the facades, so the URIs hold the
     * authority of the last context passed in.
     */
    @Override
    protected List<ContentProviderFacade> createFacades(Context context) {
        // The trailing slash lets each table name be appended directly as the URI path.
        String base = "content://" + getAuthority(context) + "/";
        CONTENT_URI_EXERCISE_TABLE = Uri.parse(base + TrainingFacade.EXERCISE);
        CONTENT_URI_TRAINING_PLAN_TABLE = Uri.parse(base + TrainingFacade.TRAINING_PLAN);
        CONTENT_URI_TRAINING_DAY_TABLE = Uri.parse(base + TrainingFacade.TRAINING_DAY);
        CONTENT_URI_TRAINING_SET_TABLE = Uri.parse(base + TrainingFacade.TRAINING_SET);
        CONTENT_URI_WORKOUT_SESSION_TABLE = Uri.parse(base + TrainingFacade.WORKOUT_SESSION);
        CONTENT_URI_WORKOUT_SET_TABLE = Uri.parse(base + TrainingFacade.WORKOUT_SET);
        CONTENT_URI_RAW_QUERY = Uri.parse(base + "rawQuery");
        // The returned list keeps this order, with VersioningFacade first and TrainingFacade
        // second.
        return Arrays.<ContentProviderFacade>asList(new VersioningFacade(context), new TrainingFacade(context), new UsersFacade(context),
                new UserFacade(context), new BehaviourFacade(context), new VoiceFeedbackFacade(context));
    }

    /**
     * Every URI other than CONTENT_URI_RAW_QUERY gets null, including all the table URIs and every
     * URI while CONTENT_URI_RAW_QUERY is still null.
     */
    @Override
    protected Cursor query(SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.equals(CONTENT_URI_RAW_QUERY)) {
            return null;
        }
        // selectionArgs must hold at least the query name: null throws a NullPointerException, and
        // an empty array makes copyOfRange throw because its start of 1 exceeds its end of 0. For
        // example, {"trainingDayById", "7"} gives params {"7"}.
        String[] params = Arrays.copyOfRange(selectionArgs, 1, selectionArgs.length);
        // A name matching no case reaches the default branch and throws; the switch on a null name
        // throws a NullPointerException.
        switch (selectionArgs[0]) {
            case "trainingDayById":
                // Returns one row per set of the day, in exerciseOrder. Because the joins are LEFT
                // JOINs, a day without sets still yields one row whose set and exercise columns
                // are null.
                return db.rawQuery(DAY_WITH_SETS + " WHERE trainingDay.DAY_ID = ? ORDER BY trainingSet.exerciseOrder", params);
            case "trainingPlanByLevelAndGroup":
                // the group comes first, then the level
                return db.rawQuery(DAY_WITH_SETS + " WHERE trainingPlan.planGroup = ? AND trainingPlan.level = ?"
                        + " ORDER BY trainingDay.day, trainingSet.exerciseOrder", params);
            // Takes the group and then a day id. Custom workouts are skipped, and the inner join
            // drops days whose plan row is missing.
            case "nextTrainingDay":
                // the first plan day of the group from the given day id on
                return db.rawQuery("SELECT trainingDay.DAY_ID FROM trainingDay JOIN trainingPlan ON trainingPlan.PLAN_ID = trainingDay._trainingPlanId"
                        + " WHERE trainingPlan.planGroup = ? AND trainingDay.DAY_ID >= ? AND trainingDay.isCustomWorkout = 0"
                        + " ORDER BY trainingDay.DAY_ID LIMIT 1", params);
            // Parameters are the plan name, the level and the day number, in that order. The
            // result holds only DAY_ID, and has no row when the plan has no such day.
            case "trainingDayIdByDay":
                return db.rawQuery("SELECT trainingDay.DAY_ID FROM trainingDay JOIN trainingPlan ON trainingPlan.PLAN_ID = trainingDay._trainingPlanId"
                        + " WHERE trainingPlan.name = ? AND trainingPlan.level = ? AND trainingDay.day = ?", params);
            // The SQL has no placeholder, so only the name is expected in selectionArgs. Rows come
            // grouped by day and ordered by set within each day.
            case "customTrainingDays":
                return db.rawQuery(DAY_WITH_SETS + " WHERE trainingDay.isCustomWorkout = 1 ORDER BY trainingDay.DAY_ID, trainingSet.exerciseOrder", params);
            // With no parameter, or a null first parameter, every session is returned, ordered by
            // session id and then by set timestamp. Otherwise only the session whose id is the
            // first parameter is returned.
            case "workoutSession":
                return params.length == 0 || params[0] == null
                        ? db.rawQuery(SESSION_WITH_SETS + " ORDER BY workoutSession.WORKOUT_SESSION_ID, workoutSet.timestamp", null)
                        : db.rawQuery(SESSION_WITH_SETS + " WHERE workoutSession.WORKOUT_SESSION_ID = ? ORDER BY workoutSet.timestamp", params);
            // Takes a user id and returns that user's sessions whose isOnline is 0, one row per
            // workout set.
            case "offlineSessions":
                return db.rawQuery(SESSION_WITH_SETS + " WHERE workoutSession.userId = ? AND workoutSession.isOnline = 0"
                        + " ORDER BY workoutSession.WORKOUT_SESSION_ID, workoutSet.timestamp", params);
            // Gives the same rows as "workoutSession" called with an id.
            case "sessionsById":
                return db.rawQuery(SESSION_WITH_SETS + " WHERE workoutSession.WORKOUT_SESSION_ID = ? ORDER BY workoutSet.timestamp", params);
            // Throws IllegalArgumentException, naming the unknown query.
            default:
                throw new IllegalArgumentException("unknown raw query " + selectionArgs[0]);
        }
    }

    /**
     * The training tables.
     */
    static final class TrainingFacade extends ContentProviderFacade {
        /**
         * Each constant is both a SQL table name and the URI path of that table.
         */
        static final String EXERCISE = "exercise";
        static final String TRAINING_PLAN = "trainingPlan";
        static final String TRAINING_DAY = "trainingDay";
        static final String TRAINING_SET = "trainingSet";
        static final String WORKOUT_SESSION = "workoutSession";
        static final String WORKOUT_SET = "workoutSet";
        /**
         * A table's index in this list is its URI code. Reordering the list changes which table
         * each code means.
         */
        private static final List<String> TABLES = Arrays.asList(EXERCISE, TRAINING_PLAN, TRAINING_DAY, TRAINING_SET, WORKOUT_SESSION, WORKOUT_SET);

        /**
         * Registers each table under its index. For example, "trainingDay" gets code 2, and
         * getTable(2) returns "trainingDay".
         */
        TrainingFacade(Context context) {
            super(context);
            for (int code = 0; code < TABLES.size(); code++) {
                addUri(TABLES.get(code), code);
            }
        }

        @Override
        public String getName() {
            return "TrainingFacade";
        }

        /**
         * UpgradeFacadesOperation compares the installed version against this value. A stored
         * version below it triggers upgradeFacade, and an equal one leaves the tables alone.
         */
        @Override
        public int getCurrentVersion() {
            return 1;
        }

        /**
         * The tables are returned in the order exercise, trainingPlan, trainingDay, trainingSet,
         * workoutSession, workoutSet. The joins above link them by column values:
         * trainingDay._trainingPlanId to PLAN_ID, trainingSet._trainingDayId to DAY_ID,
         * trainingSet.exercise to exerciseNumber, workoutSet._workoutSessionTableId to
         * WORKOUT_SESSION_ID, and workoutSession._trainingDayId to DAY_ID.
         */
        @Override
        public List<String> getCreateTableStatements() {
            return Arrays.asList(
                    create(new TableBuilder(EXERCISE)
                            .addColumn("exerciseNumber", "integer", true, false, null)
                            .addColumn("name", "text", false, false, null)
                            .addColumn("category", "integer", false, false, null)
                            .addColumn("difficulty", "integer", false, false, null)
                            .addColumn("durationMillis", "integer", false, false, null)
                            .addColumn("favorite", "integer", false, false, "0")),
                    create(new TableBuilder(TRAINING_PLAN)
                            .addColumn("PLAN_ID", "integer", true, true, null)
                            .addColumn("planGroup", "integer", false, false, null)
                            .addColumn("level", "integer", false, false, null)
                            .addColumn("name", "text", false, false, null)),
                    create(new TableBuilder(TRAINING_DAY)
                            .addColumn("DAY_ID", "integer", true, true, null)
                            .addColumn("_trainingPlanId", "integer", false, false, null)
                            .addColumn("isCustomWorkout", "integer", false, false, "0")
                            .addColumn("day", "integer", false, false, null)
                            .addColumn("daysPause", "integer", false, false, "0")
                            .addColumn("dateCompleted", "integer", false, false, "0")
                            .addColumn("customWorkoutTitle", "text", false, false, null)),
                    create(new TableBuilder(TRAINING_SET)
                            .addColumn("SET_ID", "integer", true, true, null)
                            .addColumn("exercise", "integer", false, false, null)
                            .addColumn("_trainingDayId", "integer", false, false, null)
                            .addColumn("repetitions", "integer", false, false, null)
                            .addColumn("sets", "integer", false, false, null)
                            .addColumn("exerciseOrder", "integer", false, false, null)
                            .addColumn("pauseMillis", "integer", false, false, null)),
                    create(new TableBuilder(WORKOUT_SESSION)
                            .addColumn("WORKOUT_SESSION_ID", "integer", true, true, null)
                            .addColumn("_trainingDayId", "integer", false, false, null)
                            .addColumn("userId", "integer", false, false, "-1")
                            .addColumn("startDate", "integer", false, false, null)
                            .addColumn("endTime", "integer", false, false, null)
                            .addColumn("sessionDuration", "integer", false, false, null)
                            .addColumn("pauseInMillis", "integer", false, false, null)
                            .addColumn("calories", "integer", false, false, null)
                            .addColumn("avgPulse", "integer", false, false, null)
                            .addColumn("totalRepetitions", "integer", false, false, null)
                            .addColumn("feeling", "integer", false, false, null)
                            .addColumn("note", "text", false, false, null)
                            .addColumn("isCompleted", "integer", false, false, "0")
                            .addColumn("isExtramileComplete", "integer", false, false, "0")
                            .addColumn("isHrAvailable", "integer", false, false, "0")
                            .addColumn("isOnline", "integer", false, false, "0")
                            .addColumn("uploadAt", "integer", false, false, null)
                            .addColumn("serverSessionId", "integer", false, false, null)
                            .addColumn("picturePath", "text", false, false, null)
                            .addColumn("pictureTimestamp", "integer", false, false, null)
                            .addColumn("pictureIsOnline", "integer", false, false, "0")),
                    create(new TableBuilder(WORKOUT_SET)
                            .addColumn("_id", "integer", true, true, null)
                            .addColumn("_workoutSessionTableId", "integer", false, false, null)
                            .addColumn("timestamp", "integer", false, false, null)
                            .addColumn("currentSet", "integer", false, false, null)
                            .addColumn("duration", "integer", false, false, null)
                            .addColumn("extraMile", "integer", false, false, "0")
                            .addColumn("key", "text", false, false, null)
                            .addColumn("name", "text", false, false, null)
                            .addColumn("repetitions", "integer", false, false, null)
                            .addColumn("repetitionsGoal", "integer", false, false, null)
                            .addColumn("setsGoal", "integer", false, false, null)
                            .addColumn("type", "text", false, false, null)));
        }

        /**
         * Closes the column list by appending ")" to the SQL that the builder has accumulated,
         * then returns it as the statement text.
         */
        private static String create(TableBuilder builder) {
            return builder.sql.append(")").toString();
        }

        @Override
        public List<String> getCreateIndexStatements() {
            // Indexes the column that DAY_WITH_SETS joins sets on, so looking up a day's sets
            // avoids a full scan of trainingSet. IF NOT EXISTS lets the statement run again
            // without error.
            return Collections.singletonList("CREATE INDEX IF NOT EXISTS trainingSetDay ON trainingSet (_trainingDayId)");
        }

        /** The exercises and plans that a fresh install holds, one statement a line. */
        @Override
        public List<String> getCreateInitialDataStatements() {
            // Each non-blank line of the asset becomes one statement, kept untrimmed and in file
            // order, so a statement split across lines would become several entries.
            List<String> statements = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("sql/initial_data.sql"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        statements.add(line);
                    }
                }
            } catch (IOException e) {
                // A missing asset or a read failure is rethrown unchecked with its cause, so no
                // partial list of statements is returned.
                throw new IllegalStateException("seed data missing", e);
            }
            return statements;
        }

        @Override
        public String getTable(int code) {
            // Codes outside 0 to 5 give null instead of throwing.
            return code >= 0 && code < TABLES.size() ? TABLES.get(code) : null;
        }
    }
}
