/*
 * Exercises ContentProviderManager against the app's SQLite content provider under Robolectric.
 * The first test reads the built-in plan data: levels of a group, the days of a level with their
 * duration, the next day and the progress. The second stores a finished workout with its exercise
 * data and marks its day done. The third saves custom workouts and shows that a failing one leaves
 * nothing behind. setUp creates the provider and clears the manager singleton, so that each test's
 * manager works on that test's application.
 */
package com.dradatro.android.sixpack.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dradatro.android.sixpack.data.container.TrainingProgress;
import com.dradatro.android.sixpack.data.net.AfterTrainingSession;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import at.dradatro.server.comm.resources.data.sportsession.ExerciseData;

@RunWith(RobolectricTestRunner.class)
public class ContentProviderManagerTest
{
    private ContentProviderManager manager;

    @Before
    public void setUp() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Android starts the app's providers with its process; Robolectric starts them on first use.
        app.getContentResolver().acquireContentProviderClient( app.getPackageName() + ".contentProvider.SQLite" ).close();
        // the manager is a process-wide singleton; each test has a new application
        Field instance = ContentProviderManager.class.getDeclaredField( "instance" );
        instance.setAccessible( true );
        // A static field takes null as its target. Clearing it makes getInstance below build a new
        // manager instead of returning one bound to an earlier test's application.
        instance.set( null, null );
        manager = ContentProviderManager.getInstance( app );
    }

    @Test
    public void aLevelsDaysAndTheNextDayOfAPlanGroup()
    {
        // The first day returned is day 1 of level 2, with three training sets.
        assertEquals( 3, manager.getLevelsInPlanGroup( 2 ) );
        List<TrainingDay> days = manager.getTrainingDays( 1, 2 );
        assertEquals( 3, days.size() );
        TrainingDay first = days.get( 0 );
        assertEquals( 1, first.getDayInLevel() );
        assertEquals( 2, first.getLevel() );
        assertEquals( 3, first.getTrainingSetCount() );
        // two sets each of 12, 13 and 14 repetitions of 2 s, 3 s and 2 s, with 30 s between the six sets
        assertEquals( 2 * 12 * 2000 + 2 * 13 * 3000 + 2 * 14 * 2000 + 5 * 30000, first.getTrainingDayDuration() );

        // the last day of level 1 is followed by the first of level 2, and the other group is never reached
        assertEquals( 4, manager.getNextTrainingDayId( 3, 1 ) );
        // Day 9 with the same second argument yields -1, the value for no next day.
        assertEquals( -1, manager.getNextTrainingDayId( 9, 1 ) );
        // Day id 4 is reported as day 1 of the 3 days of level 2, which agrees with day 4
        // following day 3.
        TrainingProgress progress = manager.getTrainingProgress( 4 );
        assertEquals( 2, progress.getLevel() );
        assertEquals( 1, progress.getCurrentDayInLevel() );
        assertEquals( 3, progress.getTotalDaysInLevel() );
    }

    @Test
    public void aCompletedDayIsStoredWithItsSessionAndTheNextDayFollows()
    {
        // Before any session is stored, user -1 has no last day, which is reported as -1.
        assertEquals( -1, manager.getLastTrainingDayId( -1L ).intValue() );
        AfterTrainingSession session = new AfterTrainingSession();
        session.setTrainingDayId( 2 );
        session.setUserId( -1 );
        session.setStartTime( 1000 );
        session.setEndTime( 61000 );
        // The duration of 50000 differs from end minus start (60000), and the stored session gives
        // back 50000. So the duration is kept as given, not derived from the times.
        session.setDuration( 50000 );
        session.setCompleted( true );
        ExerciseData exercise = new ExerciseData();
        exercise.setKey( "crunches" );
        exercise.setRepetitions( 12 );
        exercise.setTimestamp( 2000L );
        session.addExerciseData( exercise );

        // The returned id is the key that getWorkoutSession reads the session back by.
        int sessionId = manager.insertWorkoutStatus( session );
        // Marking the day done is a separate call from storing the session. It supplies the
        // completion time that getDateCompleted and the done-days map report.
        manager.updateTrainingDay( 2, 61000 );

        assertEquals( 2, manager.getLastTrainingDayId( -1L ).intValue() );
        assertEquals( 3, manager.getNextTrainingDayId( 2, 1 ) );
        assertEquals( 61000, manager.getDateCompleted( 2 ) );
        assertEquals( Long.valueOf( 61000 ), manager.getDoneTrainingDays( -1L ).get( 2 ) );
        AfterTrainingSession stored = manager.getWorkoutSession( sessionId );
        assertEquals( 50000, stored.getDuration() );
        assertEquals( 12, stored.getExerciseData().get( 0 ).getRepetitions().intValue() );
        assertEquals( 1, manager.getWorkoutSessions().size() );
    }

    @Test
    public void aCustomWorkoutIsSavedWholeOrNotAtAll()
    {
        TrainingDay workout = new TrainingDay();
        workout.setName( "Morning" );
        TrainingSet set = new TrainingSet();
        // Exercise number 4 is the one whose name reads back as "Plank" below.
        set.setExercise( manager.getExerciseByNumber( 4 ) );
        set.setRepetitions( 15 );
        set.setSets( 2 );
        workout.addTrainingSet( set );
        // The returned id equals the stored workout's training day id.
        int id = manager.insertCustomWorkout( workout );

        List<TrainingDay> custom = manager.getCustomWorkouts();
        assertEquals( 1, custom.size() );
        assertEquals( id, custom.get( 0 ).getTrainingDayId() );
        assertTrue( custom.get( 0 ).isCustomWorkout() );
        assertEquals( "Plank", custom.get( 0 ).getTrainingSets().get( 0 ).getExercise().getName() );

        // a set without an exercise fails after the day was written: the whole workout is rolled back
        TrainingDay broken = new TrainingDay();
        broken.setTrainingDayId( -5 );
        broken.setName( "Broken" );
        // A new TrainingSet has no exercise, which makes the save fail after the day row is
        // written.
        broken.addTrainingSet( new TrainingSet() );
        // The failed save returns -1, and the list still holds only the first workout.
        assertEquals( -1, manager.insertCustomWorkout( broken ) );
        assertEquals( 1, manager.getCustomWorkouts().size() );
        assertFalse( manager.getCustomWorkouts().get( 0 ).getName().equals( "Broken" ) );
    }
}
