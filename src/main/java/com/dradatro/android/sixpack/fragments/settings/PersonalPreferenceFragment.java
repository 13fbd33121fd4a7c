/*
 * Builds the personal part of the settings: the login/logout, social sharing and push notification
 * entries, with a partners entry used for ordering. Static helpers do the work so
 * PhoneEntryPreferenceFragment can reuse them with its own holder. injectPersonalPreferences looks
 * entries up by key into a PersonalPreferenceHolder, then initializePersonalPreferences sets
 * titles, enabled state, order and click handlers, so injection must come first. The SsoSession
 * singleton supplies the user data, and its paid-user flag chooses between the logout and login
 * layouts.
 */
package com.dradatro.android.sixpack.fragments.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationManagerCompat;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.lite.R;

import app.core.NotificationSettingsFragment;
import app.core.PermissionHelper;
import app.core.PostLoginInitializer;
import app.core.PreferenceHolder;
import app.core.SessionPreferences;
import app.core.SsoSession;
import app.core.WorkoutPreferences;

/**
 * PreferenceFragment class which is responsible for the personal part of the settings (Profile, Social Network Accounts, Push Notifications).
 */
public class PersonalPreferenceFragment extends BasePreferenceFragment
{
	/**
	 * Carries the looked-up Preference objects so the static helpers work on any screen that
	 * includes the personal XML; every field stays null until injectPersonalPreferences runs.
	 */
	public static class PersonalPreferenceHolder
	{

		public PersonalPreferenceHolder()
		{
		}

		public Preference loginPreference;
		public Preference socialSharingPreference;
		public Preference notificationsSettingsPreference;
		/**
		 * May be null when the screen has no partners entry; setLoginLogoutText checks for that.
		 */
		public Preference partnersPreference;
	}

	private final PersonalPreferenceHolder preferenceHolder = new PersonalPreferenceHolder();

	/**
	 * Example: first name "A", last name "B", screen name "x" and login type 1 give "A B (x)";
	 * type 2, or types 3 and 6, put a localized provider name in the brackets instead of the
	 * screen name.
	 */
	@NonNull
	public static String getUserLoggedInString( Context context, String firstName, String lastName, String screenName, int loginType )
	{
		StringBuilder sb = new StringBuilder();
		sb.append(firstName)
			.append(" ")
			.append(lastName);

		sb.append(" (");
		if ( loginType == 2 )
		{
			sb.append(context.getString(R.string.facebook));
		}
		else if ( loginType == 6 ||
			loginType == 3 )
		{
			sb.append(context.getString(R.string.google));
		}
		else
		{
			sb.append(screenName);
		}
		sb.append(")");
		return sb.toString();
	}

	public static void initializePersonalPreferences( PersonalPreferenceHolder preferences, PreferenceScreen root, FragmentActivity activity)
	{
		final PostLoginInitializer postLoginInitializer = new PostLoginInitializer();
		SsoSession session = SsoSession.getInstance();
		// setLoginLogoutText below sets this same enabled flag again from the session.
		if (session != null && session.isPaidUser()){
			preferences.socialSharingPreference.setEnabled(true);
		}else {
			preferences.socialSharingPreference.setEnabled(false);
		}
		setLoginLogoutText(preferences, root, activity);


		preferences.loginPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				// The single login entry serves as both login and logout: each click runs
				// PostLoginInitializer, resets cached workout and session values, finishes the
				// settings activity and restarts StartActivity.
				postLoginInitializer.initialize(activity);

				if (PreferenceHolder.workoutPreferences != null)
				{
					WorkoutPreferences w = PreferenceHolder.workoutPreferences;
					ThreeDAppsConfiguration threeDAppsConfiguration = (ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance();

					w.nextTrainingDayTimestamp.set(0L);
					// check if user is male for first training day
					w.nextTrainingDayId.set(!SsoSession.getInstance().gender.get().equalsIgnoreCase("M") && !((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).isGenderIndependent() ? 51 : 1);
					w.trainingPlanGroup.set(threeDAppsConfiguration.getInitialTrainingPlanGroup());
					w.nextTipOfTheDay.set(0);
					w.tutorialShown.set(false);
					w.userSelectedTrainingDay.set(false);
				}

				if (PreferenceHolder.sessionPreferences != null)
				{
					SessionPreferences sp = PreferenceHolder.sessionPreferences;

					// Resets the sync time to 0 and the last custom workout to -1.
					sp.lastSessionSync.set(0L);
					sp.lastCustomWorkout.set(-1);
				}


				activity.setResult(Activity.RESULT_OK);
				activity.finish();

				Intent i = new Intent(activity, StartActivity.class);
				// CLEAR_TASK with NEW_TASK clears the current task, so StartActivity becomes its
				// only activity.
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(i);

				return true;

			}
		});

		// Checked once per initialize call, so the chosen handler stays until initialization runs
		// again, e.g. through updatePersonalPreferences; when blocked, a dialog links to the app's
		// system settings page, otherwise NotificationSettingsFragment replaces the settings
		// content on the back stack.
		boolean areNotificationsEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (!areNotificationsEnabled)
		{
			preferences.notificationsSettingsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(R.string.settings_enable_notifications_dialog_title);
					builder.setNegativeButton(R.string.cancel, null);
					builder.setPositiveButton(R.string.settings, (dialogInterface, i) -> activity.startActivity(PermissionHelper.createAppSettingsIntent(activity)));
					builder.setMessage(R.string.settings_enable_notifications_dialog_message);
					builder.show();
					return true;
				}
			});
		}
		else
		{
			preferences.notificationsSettingsPreference.setOnPreferenceClickListener(preference -> {
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.activity_settings_content, new NotificationSettingsFragment()).addToBackStack(null).commit();
				return true;
			});
		}
	}

	public static void injectPersonalPreferences(PersonalPreferenceHolder preferences , PreferenceScreen root)
	{
		Context context = root.getContext();
		preferences.loginPreference = root.findPreference(context.getString(R.string.pref_key_login));
		preferences.socialSharingPreference = root.findPreference(context.getString(R.string.pref_key_social_network_accounts));
		preferences.notificationsSettingsPreference = root.findPreference(context.getString(R.string.pref_key_push_notifications));
		preferences.partnersPreference = root.findPreference(context.getString(R.string.pref_key_partners));
	}

	private static void setLoginLogoutText(PersonalPreferenceHolder preferences, PreferenceScreen root, Context activity)
	{
		SsoSession session = SsoSession.getInstance();
		if (session.isPaidUser())
		{
			preferences.loginPreference.setTitle(R.string.logout);
			String loginSummaryString = PersonalPreferenceFragment.getUserLoggedInString(activity, session.firstName.get(), session.lastName.get(), session.email.get(), session.loginType.get());
			// Example: partners order 10 gives sharing 7, notifications 8, partners 9 and login
			// 10, so the four sit together in that order; without a partners entry the base is
			// Integer.MAX_VALUE, placing them after entries with lower order values.
			int orderPartners;
			if (preferences.partnersPreference != null)
			{
				orderPartners = preferences.partnersPreference.getOrder();
			}
			else
			{
				orderPartners = Integer.MAX_VALUE;
			}

			preferences.loginPreference.setSummary(loginSummaryString);
			preferences.socialSharingPreference.setOrder(orderPartners - 3);
			preferences.notificationsSettingsPreference.setOrder(orderPartners - 2);
			if (preferences.partnersPreference != null)
			{
				preferences.partnersPreference.setOrder(orderPartners - 1);
			}
			preferences.loginPreference.setOrder(orderPartners);
			preferences.socialSharingPreference.setEnabled(true);
		}
		else
		{
			preferences.loginPreference.setTitle(R.string.login);
			preferences.loginPreference.setSummary("");
			// When logged out, order 1 places the login entry near the top and sharing is
			// disabled.
			preferences.loginPreference.setOrder(1);
			preferences.socialSharingPreference.setEnabled(false);
		}
	}

	@Override
	protected void initializePreferences()
	{
		initializePersonalPreferences(preferenceHolder, getPreferenceScreen(), getActivity());
	}

	@Override
	protected void injectPreferences()
	{
		// Runs before initializePreferences so the holder is filled when it is used.
		addPreferencesFromResource(R.xml.pref_personal);
		injectPersonalPreferences(preferenceHolder, getPreferenceScreen());
	}
}
