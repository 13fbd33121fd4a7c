/*
 * Converts between the training data of the local database and the model and server types. On the
 * write side, two getValues overloads build rows for a server session and for each of its
 * exercises. On the read side, the single-value getters read the first row, and the list getters
 * walk a cursor with moveToNext, merging joined rows by id in LinkedHashMaps.
 * getRunSessionUploadRequests reuses getWorkoutSessions to turn stored sessions into upload
 * requests. No method closes the cursor it is given.
 */
package com.dradatro.android.sixpack.contentprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import at.dradatro.server.comm.resources.data.sportsession.AdditionalInfoRequest;
import at.dradatro.server.comm.resources.data.sportsession.ExerciseData;
import at.dradatro.server.comm.resources.data.sportsession.ExtendedSportSessionData;
import at.dradatro.server.comm.resources.data.sportsession.TrainingPlanData;
import at.dradatro.server.comm.resources.data.sportsession.WorkoutData;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetails;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadRequest;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.data.net.AfterTrainingSession;
import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the rows of SixpackContentProvider's tables and raw queries into the training model, and
 * server sessions into rows. Single values read from an empty cursor or a NULL aggregate are 0 for
 * counts and sums and -1 for ids.
 */
final class ContentValuesAndCursorHelper {

    /**
     * Private and never called, so the class is used only through its static methods.
     */
    private ContentValuesAndCursorHelper() {
    }

    /** A workoutSession row for a session from the server. */
    static ContentValues getValues(RunSessionDetails session, long userId) {
        ContentValues values = new ContentValues();
        values.put("serverSessionId", session.getId());
        values.put("userId", userId);
        values.put("startDate", session.getStartTime());
        values.put("endTime", session.getEndTime());
        values.put("sessionDuration", session.getDuration());
        values.put("pauseInMillis", session.getPause());
        values.put("calories", session.getCalories());
        AdditionalInfoRequest info = session.getAdditionalInfoData();
        // The feeling, note and pulse columns are put only when additional info exists; without it
        // they are absent from the values.
        if (info != null) {
            values.put("feeling", info.getFeelingId());
            values.put("note", info.getNotes());
            values.put("avgPulse", info.getPulseAvg());
        }
        // Adds up repetitions, counting null as 0, and sets the extra-mile flag if any exercise
        // has TRUE. Example: exercises with 10, null and 5 repetitions and extra mile null, TRUE
        // and false give totalRepetitions 15 and isExtramileComplete true.
        int repetitions = 0;
        boolean extraMile = false;
        for (ExerciseData exercise : session.getExtData().getWorkout().getExercises()) {
            repetitions += exercise.getRepetitions() == null ? 0 : exercise.getRepetitions();
            extraMile |= Boolean.TRUE.equals(exercise.getExtraMile());
        }
        values.put("totalRepetitions", repetitions);
        values.put("isExtramileComplete", extraMile);
        // A session from the server is always stored as completed and online, whatever its data.
        values.put("isCompleted", true);
        values.put("isOnline", true);
        return values;
    }

    /** A workoutSet row of the given session. */
    static ContentValues getValues(int sessionId, ExerciseData data) {
        ContentValues values = new ContentValues();
        values.put("_workoutSessionTableId", sessionId);
        values.put("timestamp", data.getTimestamp());
        values.put("currentSet", data.getCurrentSet());
        values.put("duration", data.getDuration());
        // A null extra-mile flag is stored as false; the other fields go in as given.
        values.put("extraMile", Boolean.TRUE.equals(data.getExtraMile()));
        values.put("key", data.getKey());
        values.put("name", data.getName());
        values.put("repetitions", data.getRepetitions());
        values.put("repetitionsGoal", data.getRepetitionsGoal());
        values.put("setsGoal", data.getSetsGoal());
        values.put("type", data.getType());
        return values;
    }

    static int getcountDays(Cursor cursor) {
        // Reads column 0 of the first row through firstInt, so the query must put the wanted value
        // in its first column.
        return firstInt(cursor, 0);
    }

    static int getLevel(Cursor cursor) {
        return firstInt(cursor, 0);
    }

    static int getSumDaysPause(Cursor cursor) {
        return firstInt(cursor, 0);
    }

    static int getCountExtraMiles(Cursor cursor) {
        return firstInt(cursor, 0);
    }

    static int getLastSavedSessionId(Cursor cursor) {
        return firstInt(cursor, -1);
    }

    static int getNextTrainingDay(Cursor cursor) {
        return firstInt(cursor, -1);
    }

    /** The day of the session that ended last, or -1. */
    static Integer getLastSavedDayId(Cursor cursor) {
        // Reads the column by name rather than column 0 and checks only for an empty cursor; in
        // that case -1 is boxed into the Integer result.
        return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("_trainingDayId")) : -1;
    }

    static long getDateCompleted(Cursor cursor) {
        return cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex("dateCompleted")) : 0L;
    }

    /** Each trained day with the end of its first row; the rows come newest first. */
    static Map<Integer, Long> getDoneTrainingDays(Cursor cursor) {
        Map<Integer, Long> done = new HashMap<>();
        // Walks on from the cursor's current position, so a fresh cursor, which starts before its
        // first row, is read in full.
        while (cursor.moveToNext()) {
            int day = cursor.getInt(cursor.getColumnIndex("_trainingDayId"));
            // Keeps only the first row of each day, which with newest-first rows is that day's
            // latest end time. Example: rows (5, 300), (5, 200) and (7, 100) give {5=300, 7=100}.
            if (!done.containsKey(day)) {
                done.put(day, cursor.getLong(cursor.getColumnIndex("endTime")));
            }
        }
        return done;
    }

    static Exercise getExercise(Cursor cursor) {
        // Reads only the first row; an empty cursor gives null.
        return cursor.moveToFirst() ? exercise(cursor) : null;
    }

    static List<Exercise> getExercises(Cursor cursor) {
        List<Exercise> exercises = new ArrayList<>();
        while (cursor.moveToNext()) {
            exercises.add(exercise(cursor));
        }
        return exercises;
    }

    static TrainingDay getTrainingDay(Cursor cursor) {
        List<TrainingDay> days = getTrainingDays(cursor);
        // Builds every day in the cursor and returns the first, or null when there is none.
        return days.isEmpty() ? null : days.get(0);
    }

    /** The days of rows that hold a day with one of its sets each, in the order of the rows. */
    static List<TrainingDay> getTrainingDays(Cursor cursor) {
        // A LinkedHashMap keeps days in the order their first rows appear, and rows of one day
        // merge even when they are not adjacent.
        Map<Integer, TrainingDay> days = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("DAY_ID"));
            TrainingDay day = days.get(id);
            // The day's own columns come from its first row only; later rows of the same day only
            // add sets.
            if (day == null) {
                day = new TrainingDay();
                day.setTrainingDayId(id);
                day.setTrainingPlanId(cursor.getInt(cursor.getColumnIndex("_trainingPlanId")));
                // An integer flag counts as true only when it is exactly 1.
                day.setCustomWorkout(cursor.getInt(cursor.getColumnIndex("isCustomWorkout")) == 1);
                day.setDayInLevel(cursor.getInt(cursor.getColumnIndex("day")));
                day.setPause(cursor.getInt(cursor.getColumnIndex("daysPause")));
                day.setDateCompleted(cursor.getLong(cursor.getColumnIndex("dateCompleted")));
                day.setName(cursor.getString(cursor.getColumnIndex("customWorkoutTitle")));
                day.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                days.put(id, day);
            }
            // A NULL SET_ID marks a day row without a set, as an outer join gives, and the day
            // stays in the result with no sets. Example: rows (7, set 1), (7, set 2) and (8, NULL)
            // give day 7 with two sets and day 8 with none.
            if (!cursor.isNull(cursor.getColumnIndex("SET_ID"))) {
                TrainingSet set = new TrainingSet();
                set.setSetId(cursor.getInt(cursor.getColumnIndex("SET_ID")));
                set.setExerciseNumber(cursor.getInt(cursor.getColumnIndex("exercise")));
                set.setRepetitions(cursor.getInt(cursor.getColumnIndex("repetitions")));
                set.setSets(cursor.getInt(cursor.getColumnIndex("sets")));
                set.setExerciseOrder(cursor.getInt(cursor.getColumnIndex("exerciseOrder")));
                set.setPause(cursor.getInt(cursor.getColumnIndex("pauseMillis")));
                // The exercise is attached only when the row carries its number; otherwise the set
                // has just the exercise number read above.
                if (!cursor.isNull(cursor.getColumnIndex("exerciseNumber"))) {
                    set.setExercise(exercise(cursor));
                }
                day.addTrainingSet(set);
            }
        }
        // Returns a new list copied from the map's values, in order of first appearance.
        return new ArrayList<>(days.values());
    }

    /** The sessions of rows that hold a session with one of its exercise rows each. */
    static List<AfterTrainingSession> getWorkoutSessions(Cursor cursor) {
        // The same merge as getTrainingDays, keyed by WORKOUT_SESSION_ID: each session's columns
        // come from its first row.
        Map<Integer, AfterTrainingSession> sessions = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("WORKOUT_SESSION_ID"));
            AfterTrainingSession session = sessions.get(id);
            if (session == null) {
                session = new AfterTrainingSession();
                session.setTrainingDayId(cursor.getInt(cursor.getColumnIndex("_trainingDayId")));
                session.setUserId(cursor.getLong(cursor.getColumnIndex("userId")));
                session.setStartTime(cursor.getLong(cursor.getColumnIndex("startDate")));
                session.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
                session.setDuration(cursor.getLong(cursor.getColumnIndex("sessionDuration")));
                session.setPauseIsMillis(cursor.getLong(cursor.getColumnIndex("pauseInMillis")));
                session.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                session.setAvgPulse(cursor.getInt(cursor.getColumnIndex("avgPulse")));
                session.setTotalRepetitions(cursor.getInt(cursor.getColumnIndex("totalRepetitions")));
                session.setFeeling(cursor.getInt(cursor.getColumnIndex("feeling")));
                session.setNote(cursor.getString(cursor.getColumnIndex("note")));
                session.setCompleted(cursor.getInt(cursor.getColumnIndex("isCompleted")) == 1);
                session.setExtramileComplete(cursor.getInt(cursor.getColumnIndex("isExtramileComplete")) == 1);
                session.setHrAvailable(cursor.getInt(cursor.getColumnIndex("isHrAvailable")) == 1);
                session.setOnline(cursor.getInt(cursor.getColumnIndex("isOnline")) == 1);
                session.setUploadedAt(cursor.getLong(cursor.getColumnIndex("uploadAt")));
                sessions.put(id, session);
            }
            // A NULL _id means the session row has no exercise row joined to it; the session is
            // still returned, with no exercise data.
            if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
                session.addExerciseData(exerciseData(cursor));
            }
        }
        return new ArrayList<>(sessions.values());
    }

    /** Upload requests for the sessions of the rows, with their exercises and plan day. */
    static List<RunSessionUploadRequest> getRunSessionUploadRequests(Context context, Cursor cursor) {
        // the plan day of each session, in the order in which the sessions first appear
        Map<Integer, TrainingPlanData> plans = new LinkedHashMap<>();
        // First pass: records one plan entry per session, or null when the row has no training
        // plan key, in the order sessions first appear. It reads from the current position, so the
        // cursor must start before its first row.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("WORKOUT_SESSION_ID"));
            if (!plans.containsKey(id)) {
                TrainingPlanData plan = null;
                if (!cursor.isNull(cursor.getColumnIndex("trainingPlanKey"))) {
                    plan = new TrainingPlanData();
                    plan.setKey(cursor.getString(cursor.getColumnIndex("trainingPlanKey")));
                    plan.setLevel(cursor.getInt(cursor.getColumnIndex("trainingPlanLevel")));
                    plan.setLevelDay(cursor.getInt(cursor.getColumnIndex("trainingPlanLevelDay")));
                }
                plans.put(id, plan);
            }
        }
        // Rewinds to before the first row. Without this, getWorkoutSessions, which reads with
        // moveToNext, would start past the last row and return no sessions.
        cursor.moveToPosition(-1);
        // Both passes key a LinkedHashMap by WORKOUT_SESSION_ID over the same rows, so the nth
        // session from getWorkoutSessions pairs with the nth plan here. Example: rows of sessions
        // 9, 9 and 4 give plans [p9, p4] and sessions [9, 4].
        Iterator<TrainingPlanData> sessionPlans = plans.values().iterator();
        List<RunSessionUploadRequest> requests = new ArrayList<>();
        for (AfterTrainingSession session : getWorkoutSessions(cursor)) {
            RunSessionUploadRequest request = new RunSessionUploadRequest();
            request.setStartTime(session.getStartTime());
            request.setEndTime(session.getEndTime());
            // Duration and pause are narrowed from long to int, so a value above 2,147,483,647 ms
            // wraps around instead of failing.
            request.setDuration((int) session.getDuration());
            request.setPause((int) session.getPauseIsMillis());
            request.setCalories(session.getCalories());
            // The sport type comes from the project configuration, not from the stored row.
            request.setSportTypeId(ProjectConfiguration.getInstance().getDefaultSportType());
            AdditionalInfoRequest info = new AdditionalInfoRequest();
            info.setFeelingId(session.getFeeling());
            info.setNotes(session.getNote());
            info.setPulseAvg(session.getAvgPulse());
            request.setAdditionalInfoData(info);
            WorkoutData workout = new WorkoutData();
            workout.setExercises(session.getExerciseData());
            TrainingPlanData plan = sessionPlans.next();
            workout.setTrainingPlan(plan);
            ExtendedSportSessionData extended = new ExtendedSportSessionData();
            extended.setWorkout(workout);
            // A session without a plan key gets a null plan in its workout and no flat plan fields
            // in its extended data.
            if (plan != null) {
                extended.setTrainingPlanKey(plan.getKey());
                extended.setTrainingPlanLevel(plan.getLevel());
                extended.setTrainingPlanLevelDay(plan.getLevelDay());
            }
            request.setExtendedData(extended);
            requests.add(request);
        }
        return requests;
    }

    private static int firstInt(Cursor cursor, int none) {
        // moveToFirst() is false on an empty cursor, and isNull(0) catches a NULL aggregate such
        // as SUM over no rows; either case returns the fallback.
        return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : none;
    }

    private static Exercise exercise(Cursor cursor) {
        Exercise exercise = new Exercise();
        // The exercise id comes from the exerciseNumber column, so the cursor must hold the
        // exercise columns under these names.
        exercise.setId(cursor.getInt(cursor.getColumnIndex("exerciseNumber")));
        exercise.setName(cursor.getString(cursor.getColumnIndex("name")));
        exercise.setDifficulty(cursor.getInt(cursor.getColumnIndex("difficulty")));
        exercise.setDuration(cursor.getInt(cursor.getColumnIndex("durationMillis")));
        exercise.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
        return exercise;
    }

    /**
     * Reads one exercise row of a session; getWorkoutSessions calls it only when _id is not NULL.
     */
    private static ExerciseData exerciseData(Cursor cursor) {
        ExerciseData data = new ExerciseData();
        data.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        data.setCurrentSet(cursor.getInt(cursor.getColumnIndex("currentSet")));
        data.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        data.setExtraMile(cursor.getInt(cursor.getColumnIndex("extraMile")) == 1);
        data.setKey(cursor.getString(cursor.getColumnIndex("key")));
        data.setName(cursor.getString(cursor.getColumnIndex("name")));
        data.setRepetitions(cursor.getInt(cursor.getColumnIndex("repetitions")));
        data.setRepetitionsGoal(cursor.getInt(cursor.getColumnIndex("repetitionsGoal")));
        data.setSetsGoal(cursor.getInt(cursor.getColumnIndex("setsGoal")));
        data.setType(cursor.getString(cursor.getColumnIndex("type")));
        return data;
    }
}
