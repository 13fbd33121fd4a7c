/*
 * Robolectric tests of the settings screens run against a local BackendServer that is started
 * before each test and set as the web service and users-service address, and, where a test asks,
 * as the download address. The before step also sets the expert-mode flag and signs in a user the
 * server knows. tearDown clears the token, stops the server and nulls the static object fields of
 * the social helpers. The helpers find a preference row by its title in the list of the fragment
 * tagged "f", click it through the list and idle the main looper so its effects are visible to the
 * checks.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import com.dradatro.android.common.ui.activities.ExpertModeProviderActivity;
import com.dradatro.android.common.ui.activities.PartnerSettingsActivity;
import com.jalrino.android.login.AuthorizeActivity;
import org.robolectric.shadows.ShadowToast;
import com.dradatro.android.sixpack.fragments.settings.NotificationsPreferenceFragment;
import com.dradatro.android.sixpack.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A fresh server for each test, stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void pointAtTheReplacementServer() throws Exception {
        server = new BackendServer().start();
        // The expert-mode flag is written to the default shared preferences before any screen
        // opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ExpertModeProviderActivity.KEY_EXPERT_MODE, true).commit();
        SettingsHolder.appPreferences.webserviceUrl.set(server.url());
        // the users service's address is read when the network layer starts, as at the app's start
        SettingsHolder.appPreferences.hubsUrl.set(server.url() + "/");
        // The network layer is started only after both addresses are set, so it picks up the test
        // server.
        NetworkManager.init(RuntimeEnvironment.getApplication());
        com.dradatro.android.webservice.Webservice.init(RuntimeEnvironment.getApplication(), server.url(), "secret");
        // a signed-in user, whom the backend knows
        String token = server.createSession("anna@example.org");
        // The token is set in Webservice and in the session singleton; user id 1 matches the key
        // the privacy test reads on the server.
        com.dradatro.android.webservice.Webservice.setAccessToken(token);
        SsoSession.getInstance().webServiceAccessToken.set(token);
        SsoSession.getInstance().userId.set(1L);
        SsoSession.getInstance().loginType.set(2);
    }

    @After
    public void tearDown() throws Exception {
        com.dradatro.android.webservice.Webservice.setAccessToken(null);
        SsoSession.getInstance().webServiceAccessToken.set("");
        server.stop();
        // the social screen binds the Facebook and Twitter helpers to this test's application
        for (Class<?> holder : new Class<?>[] {FacebookAppHolder.class, TwitterProvider.class}) {
            for (java.lang.reflect.Field field : holder.getDeclaredFields()) {
                // Only static fields of non-primitive type are cleared, since setting a primitive
                // field to null throws.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @Test
    public void aChangedPreferenceReachesItsSetting() {
        SettingsActivity settings = open();
        // The music setting starts off; each click toggles it, read straight from the app
        // settings.
        assertFalse(SettingsHolder.appPreferences.useDradatroMusic.get());
        click(settings, "Play music from the app");
        assertTrue(SettingsHolder.appPreferences.useDradatroMusic.get());
        click(settings, "Play music from the app");
        assertFalse(SettingsHolder.appPreferences.useDradatroMusic.get());

        // the male trainer is in use until the first tap chooses the female one
        if (PreferenceHolder.workoutPreferences == null) {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        // A true trainingAvatar goes with the checked male box; after the click it is false and
        // exercise 1's video is not the male file.
        assertTrue(PreferenceHolder.workoutPreferences.trainingAvatar.get());
        assertTrue(((android.preference.CheckBoxPreference) preference(settings, "Male trainer")).isChecked());
        click(settings, "Male trainer");
        assertFalse(PreferenceHolder.workoutPreferences.trainingAvatar.get());
        assertFalse(com.dradatro.android.sixpack.contentprovider.ContentProviderManager.getInstance(settings).getExerciseByNumber(1).getVideoFile().isMale);
        // A second click brings the male trainer back for later tests.
        click(settings, "Male trainer");
    }

    @Test
    public void theSocialNetworkScreenShowsTheAccountsAndKeepsTheShareChoice() {
        SettingsActivity settings = open();
        click(settings, "Social network accounts");
        // The social screen takes over the fragment tag "f", so its view is read from there.
        android.view.View social = settings.getSupportFragmentManager().findFragmentByTag("f").getView();
        assertEquals("Connect", ((Button) social.findViewById(R.id.settings_socialnetworks_btn_twitter_login)).getText().toString());
        // The current share choice is read rather than assumed, then toggled twice and expected
        // back.
        boolean always = SettingsHolder.appPreferences.alwaysOpenSharingView.get();
        social.findViewById(R.id.settings_socialnetworks_cb_always_open_share_view).performClick();
        assertEquals(!always, SettingsHolder.appPreferences.alwaysOpenSharingView.get());
        social.findViewById(R.id.settings_socialnetworks_cb_always_open_share_view).performClick();
        assertEquals(always, SettingsHolder.appPreferences.alwaysOpenSharingView.get());
    }

    @Test
    public void remindersTurnedOnAgainAtTheSameTimeAreScheduled() {
        // The controller is kept so the activity can be paused, stopped and resumed to run the
        // reminder handling.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        click(controller.get(), "Training reminders");
        idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("f") instanceof NotificationsPreferenceFragment);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE);

        // reminders are on by default: turned off, they are cancelled when the screen stops
        click(controller.get(), "Remind me of my next training");
        // Passing through stop and back to resume runs the stop handling, after which no alarm is
        // left.
        controller.pause().stop().restart().resume();
        idle();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // Turned back on, the next stop schedules an alarm again.
        click(controller.get(), "Remind me of my next training");
        controller.pause().stop();
        idle();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void aPrivacySettingIsReadFromTheServiceAndChangedThere() throws Exception {
        // The filter names two privacy keys; the screen shows two rows, and the second is the
        // photos switch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacySettingsActivity.class)
                .putExtra("privacyFilter", new String[] {"privacy_profile_data", "privacy_photos"});
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class, intent).setup().get();
        LinearLayout list = (LinearLayout) ((android.view.ViewGroup) privacy.findViewById(R.id.activity_base_content)).getChildAt(0);
        // Rows are filled from the backend asynchronously: polled every 20 ms with a looper idle,
        // for at most 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (list.getChildCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        Switch photos = (Switch) list.getChildAt(1);
        assertEquals("Show my photos to others", photos.getText().toString());
        assertTrue(photos.isChecked());

        // Tapping the checked switch sends the change; the loop waits up to 5 s for the server's
        // value to leave "public".
        photos.performClick();
        end = System.currentTimeMillis() + 5000;
        while (server.privacyValue("1", "privacy_photos").equals("public") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("private", server.privacyValue("1", "privacy_photos"));
    }

    @Test
    public void aRefusedPromoCodeIsNotRedeemed() throws Exception {
        SettingsActivity settings = open();
        click(settings, "Redeem a promo code");
        // The latest dialog shown is the promo dialog; a code the server refuses must leave it
        // open.
        PromoCodeDialog dialog = (PromoCodeDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_promo_code_input)).setText("FREE");
        Button redeem = (Button) dialog.findViewById(R.id.dialog_promo_code_redeem);
        redeem.performClick();
        // The wait treats the redeem button turning enabled again as the request being done, for
        // at most 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!redeem.isEnabled() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(dialog.isShowing());
        assertFalse(PromotionHelper.getInstance(settings).isPromoCodeRedeemed());
    }

    @Test
    public void aVoiceLanguageIsSelectedOnceDownloadedAndAFailedDownloadKeepsTheOld() throws Exception {
        // External storage is registered with 100000 blocks total, free and available, so a
        // free-space query finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        VoiceFeedbackSettings voice = VoiceFeedbackSettings.get();
        SettingsActivity settings = open();
        int before = voice.getSelectedLanguageInfo(settings).getId();
        ListPreference language = (ListPreference) preference(settings, "Voice coach language");
        // The third entry's label must say it downloads when chosen.
        assertTrue(String.valueOf(language.getEntries()[2]), String.valueOf(language.getEntries()[2]).contains("downloads when chosen"));

        // nothing answers at the download address
        SettingsHolder.appPreferences.s3Url.set("http://127.0.0.1:9");
        // The change listener is called directly with "3", as picking it in the list would; the
        // loop waits up to 300 rounds of 50 ms for the error dialog.
        language.getOnPreferenceChangeListener().onPreferenceChange(language, "3");
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The failed download leaves the earlier language selected.
        assertEquals(before, voice.getSelectedLanguageInfo(settings).getId());

        SettingsHolder.appPreferences.s3Url.set(server.url());
        // Retried against the test server; the loop waits until selectedLanguageId becomes 3.
        language.getOnPreferenceChangeListener().onPreferenceChange(language, "3");
        for (int i = 0; i < 300 && voice.selectedLanguageId.get() != 3; i++) {
            idle();
            Thread.sleep(50);
        }
        VoiceFeedbackLanguageInfo french = voice.getSelectedLanguageInfo(settings);
        assertEquals("fr", french.language);
        assertTrue(french.isAvailable.get());
        assertEquals("3", language.getValue());
        // go.mp3 must exist under audio/fr in the app's files directory.
        assertTrue(new java.io.File(settings.getFilesDir(), "audio/fr/go.mp3").exists());
        // Selects the earlier language again for later tests.
        voice.selectedLanguageId.set(before);
    }

    /**
     * Returns the first Preference whose title matches exactly; non-Preference items are skipped
     * and a missing title fails the test.
     */
    private static Preference preference(SettingsActivity settings, String title) {
        ListView list = settings.getSupportFragmentManager().findFragmentByTag("f").getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && title.equals(String.valueOf(((Preference) item).getTitle()))) {
                return (Preference) item;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void thePartnersEntryOpensTheDiaryConnectAndARefusedSignInLeavesItUnconnected() {
        SettingsActivity settings = open();
        click(settings, "Partner apps");
        // The partner screen is built from the intent the settings screen started.
        PartnerSettingsActivity partner = Robolectric.buildActivity(PartnerSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        android.widget.TextView title = partner.findViewById(R.id.partner_settings_title);
        assertEquals("Connect your JalriNo diary", title.getText().toString());

        partner.findViewById(R.id.partner_settings_connect).performClick();
        // the partner's sign-in answers the request: its stand-in refuses
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(partner).getNextStartedActivityForResult();
        // The sign-in activity runs with the request's intent, and its result code and data are
        // handed back to the partner screen as an activity result.
        AuthorizeActivity signIn = Robolectric.buildActivity(AuthorizeActivity.class, new Intent(request.intent)).setup().get();
        shadowOf(partner).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();

        // A refused sign-in leaves the connection flag false, shows the failure toast and keeps
        // the connect title.
        assertFalse(SsoSession.getInstance().jalriNoConnected.get());
        assertEquals(partner.getString(R.string.partner_authentication_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("Connect your JalriNo diary", title.getText().toString());
    }

    /**
     * Builds SettingsActivity with no intent and idles so its first fragment is in place before
     * any lookup.
     */
    private static SettingsActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return settings;
    }

    /**
     * Clicks by position: the adapter index of the found Preference, matched by identity, goes to
     * performItemClick with a null view; a missing title has already failed in preference().
     */
    private static void click(SettingsActivity settings, String title) {
        ListView list = settings.getSupportFragmentManager().findFragmentByTag("f").getView().findViewById(android.R.id.list);
        Preference item = preference(settings, title);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == item) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
    }

    /**
     * Runs every task queued on the main looper now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
