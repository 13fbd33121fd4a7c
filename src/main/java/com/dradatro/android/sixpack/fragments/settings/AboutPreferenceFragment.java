/*
 * Shows a static about screen in the settings. onCreateView inflates the layout, registers this
 * fragment as click listener on two link views and fills in the version line. onClick dispatches
 * by view id to open one of two web pages through an ACTION_VIEW intent. onStart reports the
 * screen to the app tracker and onResume sets the action bar title; the two preference hooks stay
 * empty because the screen holds no preference entries.
 */
package com.dradatro.android.sixpack.fragments.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.lite.R;

import java.util.Locale;

import app.core.ActionBarHelper;
import app.core.AppVersion;
import app.core.PlayStoreLinks;

/**
 * PreferenceFragment class which is responsible for showing the about screen of the app in the settings
 */
public class AboutPreferenceFragment extends BasePreferenceFragment implements View.OnClickListener
{
	/**
	 * Assigned in onCreateView and only meaningful while that view exists.
	 */
	private TextView version;

	public AboutPreferenceFragment()
	{
	}

	@Override
	protected void initializePreferences()
	{
		//nothing to do here
	}

	@Override
	protected void injectPreferences()
	{
		//nothing to do here
	}

	@Override
	public void onClick(View v)
	{
		// Only the two views registered in onCreateView send clicks here; any other id falls to
		// default and does nothing.
		switch(v.getId())
		{
			case R.id.fragment_preference_about_help_url:
				onHelpClicked();
				break;

			case R.id.fragment_preference_about_visit_dradatro:
				 onVisitDradatroClicked();
				break;

			default:
				break;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_preference_about, container, false);
		view.findViewById(R.id.fragment_preference_about_help_url).setOnClickListener(this);
		view.findViewById(R.id.fragment_preference_about_visit_dradatro).setOnClickListener(this);
		this.version = (TextView) view.findViewById(R.id.fragment_preference_about_version);
		// The version name gets a "v" prefix, e.g. "1.2" becomes "v1.2", and is then substituted
		// into the format placeholder of the localized string; Locale.US keeps the number
		// formatting the same on every device locale.
		String verisionText = "v" + AppVersion.getInstance(getContext()).versionName;
		String versionTextString = String.format(Locale.US, getResources().getString(R.string.settings_hope_you_enjoy_sixpack), verisionText);
		this.version.setText(versionTextString);
		return view;
	}

	protected void onHelpClicked()
	{
		// The URL is built by PlayStoreLinks.buildUrl from the help base, a "support" argument and
		// the "settings_about" screen tag, then handed to any app that handles ACTION_VIEW.
		String url = PlayStoreLinks.buildUrl("https://help.app.example/hc", "support", "settings_about");
		Intent k = new Intent(Intent.ACTION_VIEW);
		k.setData(Uri.parse(url));
		startActivity(k);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The host activity must be an AppCompatActivity or this cast throws ClassCastException.
		ActionBarHelper.setActionBarTitle((AppCompatActivity) getActivity(), R.string.about);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		ThreeDAppsConfiguration threeDAppsConfiguration = (ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance();
		threeDAppsConfiguration.getSixpackTracker().trackScreen(getActivity(), "settings_about");
	}

	protected void onVisitDradatroClicked()
	{
		// Follows the same pattern as onHelpClicked with an "info" argument, building the intent
		// in a single statement.
		String url = PlayStoreLinks.buildUrl("www.app.example", "info", "settings_about");
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
