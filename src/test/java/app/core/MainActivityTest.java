/*
 * Robolectric tests drive the main screen as a signed-in user reaches it, and every test goes
 * through launch(). launch() fills the shared session singleton, starts the launcher activity,
 * follows the intent it records to MainActivity and drains the main looper. The checks then read
 * the drawer list and the fragment stored under the current-drawer tag, whose visible strings
 * texts() gathers depth first. Several tests change process-wide state, such as the session
 * gender, the workout preferences, app settings or the message whiteboard, and set it back at the
 * end so later tests start from the same values.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.sixpack.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Robolectric runner gives each test an Android framework and application on the JVM, so
 * activities are built by hand and the main looper runs only when the test idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A signed-in user goes from the launcher through the start screen to the main screen. */
    private MainActivity launch() {
        // A set user id and login type make the start screen take the user as signed in; the
        // assertion below fails if StartActivity routes anywhere other than MainActivity.
        SsoSession.getInstance().userId.set(1L);
        SsoSession.getInstance().loginType.set(2);
        // The intent carries the launcher action, the launcher category and the app's own package,
        // as a start from the home screen would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // Robolectric records started activities instead of running them, so the next started
        // intent is taken from the shadow and checked before it is used.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the recorded intent, so it gets whatever extras StartActivity
        // put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the tasks posted to the main looper during setup, such as pending fragment work, so
        // the screen is complete before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theMainScreenShowsTheDrawerAndTheTrainingPlansNextDay() {
        MainActivity main = launch();

        ListView list = main.findViewById(R.id.activity_material_drawer_list);
        List<String> drawer = new ArrayList<>();
        // Each row the adapter reports is inflated with no recycled view and its texts are added
        // to one flat list, so a row holding several labels adds several entries.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            drawer.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        // containsAll ignores order and extra entries; the list's own text is the failure message,
        // so a miss shows what the drawer held.
        assertTrue(drawer.toString(), drawer.containsAll(java.util.Arrays.asList("Training plan", "Custom workouts", "Videos", "Tips", "Get the full version", "More apps")));
        assertTrue(current(main) instanceof TrainingPlanFragment);
        List<String> plan = texts(current(main).getView());
        assertTrue(plan.toString(), plan.contains("Level 1"));
        // The row must match character for character, including the × sign and the two spaces
        // before the exercise name.
        assertTrue(plan.toString(), plan.contains("1 × 10  Leg raises"));
    }

    @Test
    public void aWomansPlanStartsAtTheFemalePlansFirstDay() {
        // Gender is set before launch, and the preferences are cleared, so the plan settings are
        // created anew for a female user.
        SsoSession.getInstance().gender.set("F");
        // a new user's plan settings, made for her gender
        PreferenceHolder.workoutPreferences = null;
        // The finally block restores gender "m" and drops the settings even when an assertion
        // fails.
        try {
            List<String> plan = texts(current(launch()).getView());
            assertTrue(plan.toString(), plan.contains("Level 1"));
            // Russian twists rather than leg raises shows that the female plan's first day was
            // chosen.
            assertTrue(plan.toString(), plan.contains("1 × 10  Russian twists"));
        } finally {
            SsoSession.getInstance().gender.set("m");
            PreferenceHolder.workoutPreferences = null;
        }
    }

    @Test
    public void aStoredDayWithoutProgressFallsBackToTheFemalePlansFirstDay() {
        SsoSession.getInstance().gender.set("F");
        PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        // Day 999 is stored as the next training day; the test expects the screen to treat it as a
        // day without progress and still show the female plan's first day.
        PreferenceHolder.workoutPreferences.nextTrainingDayId.set(999);
        try {
            List<String> plan = texts(current(launch()).getView());
            assertTrue(plan.toString(), plan.contains("1 × 10  Russian twists"));
        } finally {
            SsoSession.getInstance().gender.set("m");
            PreferenceHolder.workoutPreferences = null;
        }
    }

    @Test
    public void theLiteUsersPlanAsksForABannerThatStaysEmptyAndAPurchaseHidesIt() throws InterruptedException {
        MainActivity main = launch();
        ViewGroup adSpace = current(main).getView().findViewById(R.id.ad_space);
        // The banner arrives asynchronously: up to 100 rounds of a 50 ms sleep and a looper idle,
        // about five seconds, stopping as soon as the ad space has a child.
        for (int i = 0; i < 100 && adSpace.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the banner was asked for; the ads stand-in has no ad for it
        assertEquals(View.VISIBLE, adSpace.getVisibility());
        // The ad space's first child is the ad view itself; having no children of its own means no
        // ad content was put into it.
        assertTrue(adSpace.getChildAt(0) instanceof com.google.android.gms.ads.doubleclick.PublisherAdView);
        assertEquals(0, ((ViewGroup) adSpace.getChildAt(0)).getChildCount());

        // the test plays the paying store: the upgrade's purchase makes the user pro
        android.support.v4.content.LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("billing-update")
                .putExtra("newPurchase", true).putExtra("sku", "com.dradatro.android.sixpack.lite.upgrade"));
        // The local broadcast is handled on the main looper, so idling delivers the purchase
        // before the visibility is read; GONE also takes the space out of the layout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, adSpace.getVisibility());
    }

    @Test
    public void aUserWithThreeWorkoutsGetsAnInterstitialAskedForFromHisFourthVisitOn() throws InterruptedException {
        // Synchronized because log lines may be written from another thread while the test thread
        // reads the list.
        List<String> asked = java.util.Collections.synchronizedList(new ArrayList<>());
        // Only messages tagged with the interstitial rule are kept, so the list stays empty until
        // that rule logs something.
        Logger.plant(new Logger.Tree() {
            @Override
            protected void write(int level, String tag, String msg, Throwable t) {
                if ("NavigatorActivityInterstitialAdRule".equals(tag)) {
                    asked.add(msg);
                }
            }
        });
        // Three sessions for user 1 are inserted, one per day going back: i = 2 gives a start
        // 172800000 ms, two days, before now.
        for (int i = 0; i < 3; i++) {
            android.content.ContentValues session = new android.content.ContentValues();
            session.put("userId", 1L);
            session.put("startDate", System.currentTimeMillis() - i * 86400000L);
            RuntimeEnvironment.getApplication().getContentResolver().insert(
                    com.dradatro.android.sixpack.contentprovider.SixpackContentProvider.CONTENT_URI_WORKOUT_SESSION_TABLE, session);
        }
        // the user rated the app already, so the rate prompt lets the queue go on
        SettingsHolder.appPreferences.appRatingEnabled.set(false);
        int visits = 0;
        // Each pass is one visit, with at most 8 visits; after each launch the log is polled up to
        // 10 times at 50 ms.
        while (asked.isEmpty() && visits < 8) {
            launch();
            visits++;
            for (int i = 0; i < 10 && asked.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // visits includes the launch that logged, so visits >= 4 means the first three launches
        // asked for nothing.
        assertTrue("visit " + visits, visits >= 4);
        // the ad server (the ads stand-in) has none to give, and no other provider is left
        assertEquals("[onError: interstitialAdProviderError: -101: no more providers]", asked.toString());
        // Turns the rating prompt back on for tests run later in this process.
        SettingsHolder.appPreferences.appRatingEnabled.set(true);
    }

    @Test
    public void aMessageOnTheWhiteboardIsShownOnce() {
        // A fresh whiteboard holding one pending JSON message replaces the shared instance, so the
        // first launch finds exactly this message.
        MessageWhiteBoard.instance = new MessageWhiteBoard();
        MessageWhiteBoard.instance.pendingMessages.add(new MessageWhiteBoard.PendingMessage("{\"title\":\"Hello\",\"message\":\"Welcome back\"}"));
        launch();
        // ShadowDialog remembers the latest dialog shown; the message body sits in the platform's
        // message view.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Welcome back", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Reset forgets the first dialog, so a null after the second launch shows no dialog was
        // opened again.
        org.robolectric.shadows.ShadowDialog.reset();
        launch();
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // Drops the test's whiteboard so later launches do not see it.
        MessageWhiteBoard.instance = null;
    }

    @Test
    public void aNewUserChoosesALevelAndTheMainScreenStartsAtItsFirstDay() {
        // The settings may not exist yet if this test runs first, and tutorialShown needs them.
        if (PreferenceHolder.workoutPreferences == null) {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        PreferenceHolder.workoutPreferences.tutorialShown.set(false);
        MainActivity main = launch();
        // Day 5 is stored after launch so the check below proves the chooser overwrote it with the
        // chosen level's first day.
        PreferenceHolder.workoutPreferences.nextTrainingDayId.set(5);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser runs as a fragment named in an extra and hosted by IntentFactory, which is
        // built from that same intent.
        assertEquals(LevelChooserFragment.class.getName(), chooser.getStringExtra("fragment_name"));
        IntentFactory host = Robolectric.buildActivity(IntentFactory.class, chooser).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Clicking the level item stores the choice; the group read next is the one the chooser
        // saved.
        host.findViewById(R.id.fragment_level_chooser_item).performClick();
        int group = PreferenceHolder.workoutPreferences.trainingPlanGroup.get();
        // The expected id is the first training day that the content provider returns for the
        // saved group with argument 1.
        int firstDay = com.dradatro.android.sixpack.contentprovider.ContentProviderManager.getInstance(host).getTrainingDays(group, 1).get(0).getTrainingDayId();
        assertEquals(firstDay, PreferenceHolder.workoutPreferences.nextTrainingDayId.get().intValue());
        assertTrue(PreferenceHolder.workoutPreferences.tutorialShown.get());
        // After the choice the host moves on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Resets the flag so later launches do not open the chooser.
        PreferenceHolder.workoutPreferences.tutorialShown.set(false);
    }

    @Test
    public void aDrawerItemReplacesTheScreenAndBackReturnsToThePlan() {
        MainActivity main = launch();
        ListView list = main.findViewById(R.id.activity_material_drawer_list);

        // The position skips the header rows and takes the item after the first; the assertion
        // below expects the custom workout screen there.
        list.performItemClick(list, list.getHeaderViewsCount() + 1, 0);
        // The slide callback is called by hand with offset 0, as a fully closed drawer reports;
        // the screen is checked only after this and a looper idle.
        main.onDrawerSlide(list, 0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof CustomWorkoutFragment);
        // no custom workout stored yet: the help shows instead of the list
        assertEquals(View.VISIBLE, current(main).getView().findViewById(R.id.custom_workout_help).getVisibility());

        // Back takes the custom workout screen away and the plan is current again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof TrainingPlanFragment);
    }

    @Test
    public void theSettingsRowOpensTheSettingsWithTheirSections() {
        MainActivity main = launch();
        // The settings row is outside the drawer list and starts SettingsActivity as a separate
        // activity.
        main.findViewById(R.id.activity_material_drawer_settings).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = settings.findViewById(android.R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter's items are Preference objects, category headers included, and their
            // titles are what the check compares.
            titles.add(String.valueOf(((android.preference.Preference) list.getAdapter().getItem(i)).getTitle()));
        }
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("Personal", "Log out", "Workout",
                "Training reminders", "Voice coach", "Voice coach volume", "More", "Privacy", "Redeem a promo code")));
    }

    /**
     * The screen shown from the drawer sits under this tag; the result is null if none has been
     * added.
     */
    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("fragment_current_drawer");
    }

    /**
     * Gathers non-empty TextView texts depth first in child order; a TextView is a leaf, buttons
     * count as TextViews, and a null view gives an empty list.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
