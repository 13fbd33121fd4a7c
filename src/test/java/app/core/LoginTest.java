/*
 * Drives the sign-in flows from the launcher against a local backend server: the login buttons,
 * e-mail login, form checks and password reset, and sign-up with terms and consent. It also covers
 * the hand-off to Facebook and Google sign-in, the DocomoConnection web sign-in, the account
 * settings screens, and sign-in from a stored device account. The application loads lazily, so
 * setUp can point the device settings at the server before the process starts. Activities are
 * built through their lifecycle, started intents are read from the shadows, and results are fed
 * back with receiveResult, while waitFor polls the main looper for asynchronous network work.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.webservice.Webservice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.DeviceSettings;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest {
    /**
     * A new server for each test; tearDown stops it after logging out.
     */
    private BackendServer server;

    /** The host's start: the settings stand on the device, then the process starts. */
    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start();
        DeviceSettings.pointAt(server);
        // With lazy loading on, this call is what creates the application, so it must come after
        // pointAt.
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Logging out and clearing the token keep the static session from leaking into the next
        // test.
        new SsoLogoutTask().logout(RuntimeEnvironment.getApplication());
        Webservice.setAccessToken(null);
        server.stop();
        // the logout binds the Facebook helper to this test's application
        java.lang.reflect.Field app = FacebookAppHolder.class.getDeclaredField("facebookApp");
        app.setAccessible(true);
        // set with a null target works here only because the field is static; setAccessible lets
        // reflection write it whatever its access modifier.
        app.set(null, null);
    }

    /** The launcher without a signed-in user opens the login screen with its buttons. */
    private LoginActivity launch() {
        // A launcher intent for this package makes StartActivity behave as at a normal start, and
        // with no one signed in it must hand over to LoginActivity; the idle runs the login
        // screen's posted setup.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private FocusController openEmailForm(LoginActivity login) {
        // The e-mail form lives in a fragment container that stays hidden until this button is
        // clicked.
        login.binding.loginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.binding.loginFragmentContainer.getVisibility());
        return login.loginFragment;
    }

    private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of idle, then sleep 50 ms, about 15 seconds; on timeout it just
        // returns and the following assertion fails. The closing idle runs what the last network
        // reply posted.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLauncherWithoutAUserShowsTheLoginButtons() {
        LoginActivity login = launch();
        LoginButtonsBinding buttons = login.binding.loginButtonsInclude;
        assertEquals(View.VISIBLE, buttons.facebookButton.getVisibility());
        assertEquals(View.VISIBLE, buttons.googleButton.getVisibility());
        assertEquals(View.VISIBLE, buttons.signupButton.getVisibility());
        // docomo is a Japanese provider: its button shows in Japan only
        assertEquals(View.GONE, buttons.docomoButton.getVisibility());
        // login is mandatory in this app: the e-mail login button stands alone
        assertEquals(View.VISIBLE, login.binding.loginButtonContainer.getVisibility());
    }

    /** Logs in with e-mail and password on the login screen of the launcher. */
    private LoginActivity logIn(String email, String password) {
        // Only starts the login; the caller waits for the outcome, since the request to the server
        // runs asynchronously.
        LoginActivity login = launch();
        FocusController form = openEmailForm(login);
        form.binding.emailField.setText(email);
        form.binding.passwordField.setText(password);
        form.binding.loginButton.performClick();
        return login;
    }

    /** A registered user logs in. */
    private LoginActivity loginAsKnownUser() throws InterruptedException {
        // Registers the account on the server first, so the login can succeed.
        server.register("anna@example.org", "secret1");
        LoginActivity login = logIn("anna@example.org", "secret1");
        waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void aKnownUserLogsInWithEmailAndPasswordAndHisDataIsFetched() throws Exception {
        server.register("anna@example.org", "secret1");
        // the backend lists an active gold subscription, which the login's fetch of the user brings
        server.subscribeToGold("anna@example.org");
        LoginActivity login = logIn("anna@example.org", "secret1");
        waitFor(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("anna@example.org", SsoSession.getInstance().email.get());
        // The session's user id must equal the id the server assigned on registration.
        assertEquals(server.user("anna@example.org").get("id").getAsLong(), (long) SsoSession.getInstance().userId.get());
        assertNotNull(Webservice.getAccessToken());
        assertTrue(SsoSession.getInstance().goldUser.get());
    }

    @Test
    public void anUnknownUserIsToldTheLoginFailed() throws Exception {
        LoginActivity login = logIn("nobody@example.org", "whatever");
        // A failed login shows an error dialog instead of finishing, and no access token is
        // stored.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Email or password is wrong.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!login.isFinishing());
        assertNull(Webservice.getAccessToken());
    }

    @Test
    public void theFormChecksTheEmailAndAForgottenPasswordIsReset() throws Exception {
        LoginActivity login = launch();
        FocusController form = openEmailForm(login);
        form.binding.emailField.setText("");
        // An empty address is flagged before any request is made; an address without a top-level
        // domain is flagged too.
        form.binding.loginButton.performClick();
        assertEquals("Please enter a valid email address.", String.valueOf(form.binding.emailField.getError()));
        form.binding.emailField.setText("anna@example");
        form.binding.loginButton.performClick();
        assertNotNull(form.binding.emailField.getError());

        form.binding.forgotPasswordButton.performClick();
        // Forgot-password mode hides the password field, and the same login button then sends a
        // reset request for the address.
        assertEquals(View.GONE, form.binding.passwordField.getVisibility());
        form.binding.emailField.setText("anna@example.org");
        form.binding.loginButton.performClick();
        waitFor(() -> !server.passwordResets().isEmpty());
        assertEquals("anna@example.org", server.passwordResets().get(0));
    }

    /**
     * Holds the intent that opened the registration screen, so the test can later hand the
     * registration result back to the login screen with receiveResult, which matches a result to
     * the intent that started it.
     */
    private Intent registrationIntent;

    private RegistrationActivity openRegistration(LoginActivity login) {
        login.binding.loginButtonsInclude.signupButton.performClick();
        Intent next = registrationIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
    }

    private static void type(android.support.design.widget.TextInputLayout field, String text) {
        // The text goes into the EditText inside the layout, since a TextInputLayout holds no text
        // of its own.
        field.getEditText().setText(text);
    }

    @Test
    public void aNewUserSignsUpAcceptsTheTermsAndIsSignedIn() throws Exception {
        LoginActivity login = launch();
        RegistrationActivity registration = openRegistration(login);
        type(registration.firstNameLayout, "Anna");
        type(registration.lastNameLayout, "Berg");
        type(registration.emailLayout, "anna@example.org");
        type(registration.passwordLayout, "secret1");
        // setBirthday takes epoch milliseconds.
        registration.setBirthday(631152000000L);
        registration.genderPicker.onFemaleClicked(null);
        registration.registerButton.performClick();

        // the terms come first; once accepted, the sign-up goes on
        Intent terms = shadowOf(registration).getNextStartedActivity();
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());
        // Accepting the terms is simulated by handing RESULT_OK back to the registration screen,
        // which then sends the sign-up to the server.
        shadowOf(registration).receiveResult(terms, Activity.RESULT_OK, null);
        waitFor(registration::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
        com.google.gson.JsonObject user = server.user("anna@example.org");
        assertEquals("Anna", user.get("firstName").getAsString());
        // The female choice reaches the server as gender F.
        assertEquals("F", user.get("gender").getAsString());
        assertEquals(user.get("id").getAsLong(), (long) SsoSession.getInstance().userId.get());

        // back on the login screen: the consent step, then the login screen closes signed in
        shadowOf(login).receiveResult(registrationIntent, Activity.RESULT_OK, null);
        Intent consent = shadowOf(login).getNextStartedActivity();
        assertEquals(ConsentActionHandler.class.getName(), consent.getComponent().getClassName());
        ConsentActionHandler consentScreen = Robolectric.buildActivity(ConsentActionHandler.class, consent).setup().get();
        // The primary button accepts marketing consent; the server then records it as accepted for
        // this user id.
        consentScreen.binding.primaryButton.performClick();
        assertTrue(consentScreen.isFinishing());
        String userId = user.get("id").getAsString();
        waitFor(() -> server.marketingConsent(userId) != null);
        assertTrue(server.marketingConsent(userId).get("accepted").getAsBoolean());
        // The consent screen's own result code is passed on unchanged, so the login screen sees
        // what the consent screen decided.
        shadowOf(login).receiveResult(consent, shadowOf(consentScreen).getResultCode(), null);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void theSignUpFormShowsEachFieldInErrorAndSendsNothing() {
        RegistrationActivity registration = openRegistration(launch());
        type(registration.emailLayout, "anna@");
        type(registration.passwordLayout, "short");
        // Every field is invalid or empty, and no birthday or gender is set.
        registration.registerButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please enter your first name.", String.valueOf(registration.firstNameLayout.getError()));
        assertEquals("Please enter your last name.", String.valueOf(registration.lastNameLayout.getError()));
        assertEquals("Please enter a valid email address.", String.valueOf(registration.emailLayout.getError()));
        assertEquals("The password needs at least 6 characters.", String.valueOf(registration.passwordLayout.getError()));
        assertEquals("Please enter your birthday.", String.valueOf(registration.birthdayLayout.getError()));
        // the gender picker's error mark
        assertEquals(View.VISIBLE, registration.genderPicker.getChildAt(2).getVisibility());
        // Focus goes to the first field in error, the first name.
        assertTrue(registration.firstNameLayout.getEditText().hasFocus());
        assertNull(shadowOf(registration).getNextStartedActivity());
        // No user was created on the server, so nothing was sent.
        assertNull(server.user("anna@"));

        type(registration.firstNameLayout, "Anna");
        // Typing into a field in error clears its error.
        assertNull(registration.firstNameLayout.getError());
    }

    @Test
    public void theTermsAreAcceptedOnlyOnceTickedAndDeclinedWithout() {
        // extra_accept_required makes the screen demand acceptance, which keeps the accept button
        // disabled until the check box is ticked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsOfServiceActivity.class)
                .putExtra("extra_accept_required", true);
        TermsOfServiceActivity terms = Robolectric.buildActivity(TermsOfServiceActivity.class, intent).setup().get();
        assertTrue(!terms.acceptButton.isEnabled());
        terms.acceptCheck.performClick();
        terms.acceptButton.performClick();
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());

        // A fresh screen, so declining is tested without the tick.
        terms = Robolectric.buildActivity(TermsOfServiceActivity.class, intent).setup().get();
        terms.findViewById(com.dradatro.android.sixpack.lite.R.id.terms_of_service_decline).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(terms).getResultCode());
    }

    @Test
    public void facebookAndGoogleHandOverToTheirSignIn() {
        LoginActivity login = launch();
        login.binding.loginButtonsInclude.facebookButton.performClick();
        // Only the started activities are checked; neither sign-in is completed.
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.binding.loginButtonsInclude.googleButton.performClick();
        Intent google = shadowOf(login).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", google.getAction());
    }

    @Test
    public void aDocomoAccountSignsInThroughTheWebPage() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        // The locale is changed for the whole process, so it is restored in finally whatever the
        // outcome.
        java.util.Locale.setDefault(java.util.Locale.JAPAN);
        try {
            LoginActivity login = launch();
            assertEquals(View.VISIBLE, login.binding.loginButtonsInclude.docomoButton.getVisibility());
            login.binding.loginButtonsInclude.docomoButton.performClick();
            Intent web = shadowOf(login).getNextStartedActivity();
            DocomoConnection connection = Robolectric.buildActivity(DocomoConnection.class, web).setup().get();

            // the sign-in page answers with the app's callback address, which the page client takes
            String page = shadowOf(connection.webView).getLastLoadedUrl();
            okhttp3.Response answer = new okhttp3.OkHttpClient.Builder().followRedirects(false).build()
                    .newCall(new okhttp3.Request.Builder().url(page).build()).execute();
            String callback = answer.header("Location");
            answer.close();
            assertTrue(callback, callback.startsWith("sixpack-lite://docomo/callback?code="));
            shadowOf(connection.webView).getWebViewClient()
                    .shouldOverrideUrlLoading(connection.webView, callback);
            waitFor(connection::isFinishing);
            // Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK, which is -1.
            assertEquals(1, shadowOf(connection).getResultCode());

            // The connection's result intent carries the sign-in data to the login screen.
            shadowOf(login).receiveResult(web, 1, shadowOf(connection).getResultIntent());
            // a new user: the consent step, then the login screen closes signed in
            Intent[] consent = new Intent[1];
            waitFor(() -> (consent[0] = shadowOf(login).getNextStartedActivity()) != null);
            assertEquals(ConsentActionHandler.class.getName(), consent[0].getComponent().getClassName());
            shadowOf(login).receiveResult(consent[0], Activity.RESULT_OK, null);
            waitFor(login::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            assertEquals("docomo1@example.org", SsoSession.getInstance().docomoEmail.get());
            assertNotNull(Webservice.getAccessToken());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void theSsoScreenListsTheDeviceAccountsAndOpensTheLogin() {
        SsoSettingsActivity sso = Robolectric.buildActivity(SsoSettingsActivity.class).setup().get();
        sso.findViewById(com.dradatro.android.sixpack.lite.R.id.sso_settings_show_accounts).performClick();
        // No account of the app's type exists yet on a fresh device.
        assertEquals("No accounts", sso.accountsText.getText().toString());

        android.accounts.Account account = new android.accounts.Account("anna@example.org", "com.dradatro");
        sso.accountManager.addAccountExplicitly(account, null, null);
        // The user_id data is what the screen prints under User ID.
        sso.accountManager.setUserData(account, "user_id", "7");
        sso.findViewById(com.dradatro.android.sixpack.lite.R.id.sso_settings_show_accounts).performClick();
        assertTrue(sso.accountsText.getText().toString().contains("User ID:\n7"));

        sso.findViewById(com.dradatro.android.sixpack.lite.R.id.sso_settings_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(sso).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDeviceAccountOfAnEarlierLoginSignsInAtTheNextStart() throws Exception {
        loginAsKnownUser();
        // the app's own session is gone, the device account stays
        SsoSession.getInstance().clearAll();
        Webservice.setAccessToken(null);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        // Reaching MainActivity instead of LoginActivity means StartActivity signed in from the
        // stored device account.
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void theMultiUserScreenShowsOneChoiceAfterItIsRecreated() {
        org.robolectric.android.controller.ActivityController<SsoMultiUserActivity> screen = Robolectric.buildActivity(SsoMultiUserActivity.class).setup();
        // Recreating destroys the activity and builds a new instance through its setup again; the
        // check expects one child in the content view, not two.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup content = screen.get().findViewById(com.dradatro.android.sixpack.lite.R.id.activity_sso_multi_user_content);
        assertEquals(1, content.getChildCount());
    }
}
