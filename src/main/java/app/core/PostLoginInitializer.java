package app.core;

import android.content.Context;

public final class PostLoginInitializer extends SsoLogoutTask {

	/**
	 * Ends the current session before the start screen is opened, so that it signs in anew.
	 */
	public final void initialize(Context context) {
		logout(context);
	}

	/**
	 * Only after the base logout succeeds does this reset noUserSessionsChecked to false and
	 * showGoldUserDialog to true. Otherwise it returns false and leaves both untouched.
	 */
	@Override
	public final boolean logout(Context context) {
		if (super.logout(context)) {

			if(PreferenceHolder.sessionPreferences == null)
			{
				PreferenceHolder.sessionPreferences = new SessionPreferences();
			}
			
			PreferenceHolder.sessionPreferences.noUserSessionsChecked
					.set(false);

			if(SettingsHolder.appPreferences == null)
			{
				SettingsHolder.appPreferences = new AppPreferences();
			}

			SettingsHolder.appPreferences.showGoldUserDialog.set(true);
			return true;
		}

		return false;
	}

}
