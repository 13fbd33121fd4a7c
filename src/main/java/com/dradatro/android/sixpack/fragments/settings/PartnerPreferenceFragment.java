/*
 * Settings screen that lets a logged-in user link or unlink a partner diary account, with one
 * button whose action depends on the current state. A click either starts the login screen,
 * revokes access through Webservice, or runs the SDK authorize flow. That flow comes back through
 * onActivityResult and then the listener, whose token is sent to the server. The connected flag
 * lives in the shared ViewModel user settings. Every callback sets that flag, refreshes the
 * labels, hides the progress bar and, on failure, shows a dialog chosen by showMFPErrorDialog.
 */
package com.dradatro.android.sixpack.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrino.android.sdk.MfpAuthError;
import com.jalrino.android.sdk.MfpAuthListener;
import com.jalrino.android.sdk.MfpWebError;
import com.jalrino.android.sdk.JalriNo;
import com.jalrino.android.sdk.ResponseType;
import com.jalrino.android.sdk.Scope;
import com.dradatro.android.common.a_2;
import com.dradatro.android.common.c_2;
import com.dradatro.android.common.util.b_2;
import com.dradatro.android.common.util.c.a;
import com.dradatro.android.common.util.g.d;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.sixpack.fragments.j;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.a.b;

public class PartnerPreferenceFragment extends j
{

	private final String TAG = PartnerPreferenceFragment.class.getName();

	private static final String ACCESS_TOKEN = "access_token";
	/**
	 * Passed to authorize and checked in onActivityResult, so only the SDK's own result is
	 * forwarded to authorizeCallback.
	 */
	private static final int MFP_REQUEST_CODE = 13548;
	private static final String MFP_CLIENT_ID = "YOUR_MFP_CLIENT_ID";

	/**
	 * Rebuilt each time the view is created, so authorize and onActivityResult depend on
	 * onCreateView having run first.
	 */
	private JalriNo mfp;

	private LinearLayout mfpAuthorizeBtn;
	private TextView mfpAuthorizeBtnTxt;
	private TextView mfpNote;
	private ProgressBar mfpProgressBar;

	public static PartnerPreferenceFragment newInstance()
	{
		return new PartnerPreferenceFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mfp = new JalriNo(MFP_CLIENT_ID);

		View view = inflater.inflate(R.layout.activity_settings_partners, container, false);
		((ActionBarActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mfpAuthorizeBtnTxt = (TextView) view.findViewById(R.id.settings_partners_mfp_btn_authorize_txt);
		mfpAuthorizeBtn = (LinearLayout) view.findViewById(R.id.settings_partners_mfp_btn_authorize);
		mfpNote = (TextView) view.findViewById(R.id.settings_partners_mfp_note);
		mfpProgressBar = (ProgressBar) view.findViewById(R.id.settings_partners_mfp_btn_authorize_progress_bar);

		// Must follow the findViewById calls, because the click listener reads mfpAuthorizeBtn and
		// mfpProgressBar.
		setupEventHandlers();

		// Sets the labels from the current login and connection state and enables the button.
		updateUI();

		d.a().c();
		d.a().c(getActivity(), "settings_jalrino");

		return view;
	}

	/**
	 * Webservice callbacks may arrive off the UI thread, so the change is posted to it. If the
	 * fragment is detached the update is silently dropped.
	 */
	private void showProgress(final ProgressBar bar, final boolean showProgressIndicator)
	{
		android.app.Activity activity = getActivity();
		if (activity == null)
		{
			return;
		}
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				bar.setVisibility((showProgressIndicator) ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	private void setupEventHandlers()
	{
		mfpAuthorizeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Blocks repeat clicks while a request is running. It is re-enabled only when a
				// result path calls updateUI.
				mfpAuthorizeBtn.setEnabled(false);

				if (ViewModel.getInstance().getSettingsViewModel().getUserSettings().isUserLoggedIn())
				{
					if (isMFPConnected())
					{
						revokeAppAccess();
						d.a().f();
					}
					else
					{
						authorize();
						d.a().d();
					}

					// Shown after the request has started; each success, error and cancel path
					// hides it again.
					showProgress(mfpProgressBar, true);
				}
				else
				{
					Class<?> loginActivityClass = null;
					// The login screen's class name is looked up by reflection. If it is not
					// found, the failure is logged and the class stays null.
					a_2 loginActivityInfo = c_2.a().e().u();

					try
					{
						loginActivityClass = Class.forName(loginActivityInfo.a());
					}
					catch (ClassNotFoundException e)
					{
						a.b(c_2.a().e().c(), "PartnerSettingsActivity::setupEventHandlers, cannot find login activity class "
								+ loginActivityInfo.a());
					}

					Intent i = new Intent(getActivity().getApplicationContext(), loginActivityClass);
					i.putExtra("startMainActivityAfterLoginProcess", false);
					i.putExtra("allowTryApp", false);
					getActivity().startActivity(i);

					d.a().g();
				}
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();

		b_2.a((ActionBarActivity) getActivity(), R.string.settings_partner_accounts_title);

		// Runs again after returning from the login screen, so the labels pick up a login that has
		// just happened.
		updateUI();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				getActivity().finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Chooses one of three label pairs (login, connect, disconnect) from two flags and always ends
	 * by re-enabling the button.
	 */
	void updateUI()
	{
		if (ViewModel.getInstance().getSettingsViewModel().getUserSettings().isUserLoggedIn())
		{
			if (isMFPConnected())
			{
				mfpAuthorizeBtnTxt.setText(R.string.disconnect);
				mfpNote.setText(R.string.settings_partner_accounts_mfp_connected_note);
			}
			else
			{
				mfpAuthorizeBtnTxt.setText(R.string.connect);
				mfpNote.setText(R.string.settings_partner_accounts_mfp_not_connected_note);
			}
		}
		else
		{
			mfpAuthorizeBtnTxt.setText(R.string.login);
			mfpNote.setText(R.string.settings_partner_accounts_mfp_not_logged_in);
		}

		mfpAuthorizeBtn.setEnabled(true);
	}

	private void authorize()
	{
		// The SDK result is delivered by onActivityResult calling authorizeCallback. Only then
		// does one of the listener methods run.
		mfp.authorize(this, MFP_REQUEST_CODE, Scope.Diary, ResponseType.Token, new MfpAuthListener()
		{
			@Override
			public void onComplete(Bundle values)
			{
				try
				{
					String token = values.getString(ACCESS_TOKEN);
					// The raw token is passed through a util helper before it is sent to the
					// server.
					token = com.dradatro.android.common.util.e.d.b(null, token);

					// The connection counts as made only after the server accepts the token; the
					// SDK success alone does not set the flag.
					Webservice.i(token, new b()
					{
						@Override
						public void onSuccess(int statusCode, Object response)
						{
							//							*** SUCCESS ***
							setMFPConnected();

							//																				UI Update ->
							updateUiOnUiThread();
							showProgress(mfpProgressBar, false);
							d.a().e();
						}

						@Override
						public void onError(int statusCode, Exception e, String data)
						{
							setMFPDisconnected();

							//																			UI Update ->
							updateUiOnUiThread();
							showProgress(mfpProgressBar, false);
							showMFPErrorDialog(statusCode, false, true);
						}
					});
				}
				catch (Exception e)
				{
					// Any exception while reading or sending the token is reported as code 500.
					// That is not -500, -7, 402 or 400, so the dialog shows the server error
					// message.
					a.b(TAG, null, e);
					//																				UI Update ->
					updateUI();
					showProgress(mfpProgressBar, false);
					showMFPErrorDialog(500, false, true);
				}
			}

			@Override
			public void onMfpError(MfpAuthError error)
			{
				// SDK errors, web errors and a user cancel all take the same path, leaving the
				// account marked disconnected.
				handleMFPError();
			}

			@Override
			public void onError(MfpWebError error)
			{
				handleMFPError();
			}

			@Override
			public void onCancel(Bundle values)
			{
				handleMFPError();
			}
		});
	}

	/**
	 * The finally block makes sure the progress bar is hidden and the dialog shown even if
	 * clearing the flag or updating the labels throws.
	 */
	private void handleMFPError()
	{
		try
		{
			setMFPDisconnected();

			//																				UI Update ->
			updateUI();
		}
		catch (Exception e)
		{
			a.b(TAG, null, e);
		}
		finally
		{
			//																				UI Update ->
			showProgress(mfpProgressBar, false);
			// With isSDKError true, the status code is ignored, and isConnecting true selects the
			// cannot-connect message.
			showMFPErrorDialog(Integer.MIN_VALUE, true, true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == MFP_REQUEST_CODE)
		{
			mfp.authorizeCallback(requestCode, resultCode, data);
		}
	}

	private void updateUiOnUiThread()
	{
		android.app.Activity activity = getActivity();
		if (activity == null)
		{
			return;
		}
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				updateUI();
			}
		});
	}

	private void revokeAppAccess()
	{
		// On success the flag is cleared. On error the flag is left as it was, but the labels are
		// still refreshed and the button re-enabled.
		Webservice.b(new b()
		{
			@Override
			public void onSuccess(int statusCode, Object response)
			{
				//				*** SUCCESS ***
				setMFPDisconnected();

				//																		UI Update ->
				updateUiOnUiThread();
				showProgress(mfpProgressBar, false);
			}

			@Override
			public void onError(int statusCode, Exception e, String data)
			{
				a.b(TAG, null, e);
				//																		UI Update ->
				updateUiOnUiThread();
				showProgress(mfpProgressBar, false);
				// isConnecting is false here, although with isSDKError false only the status code
				// picks the message.
				showMFPErrorDialog(statusCode, false, false);
			}
		});
	}

	/**
	 * The message starts as cannot-disconnect. For server errors, -500 gives network error, -7 or
	 * 402 asks for a new login, 400 keeps the starting message, and any other code gives server
	 * error. For SDK errors, isConnecting switches the message to cannot-connect.
	 */
	private void showMFPErrorDialog(int statusCode, boolean isSDKError, boolean isConnecting)
	{
		int messageId = R.string.settings_partner_accounts_mfp_error_cannot_disconnect;

		if (!isSDKError)
		{
			switch (statusCode)
			{
				case -500:
					messageId = R.string.network_error;
					break;
				case -7:
				case 402:
					messageId = R.string.error_invalid_user_or_password_relogin;
					break;
				case 400:
					break;
				default:
					messageId = R.string.network_error_server;
					break;
			}
		}
		else
		{
			if (isConnecting)
			{
				messageId = R.string.settings_partner_accounts_mfp_error_cannot_connect;
			}
		}

		final int finalMsgId = messageId;
		// Taken before posting so the Runnable keeps a fixed reference. A detached fragment shows
		// no dialog.
		final android.app.Activity activity = getActivity();
		if (activity == null)
		{
			return;
		}
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				com.dradatro.android.common.ui.layout.b.a(activity,
						com.dradatro.android.common.ui.layout.b.a(activity, R.string.settings_partner_accounts_title,
								finalMsgId, R.string.ok));
			}
		});
	}

	private void setMFPConnected()
	{
		// Stored in the shared ViewModel rather than in the fragment, so the state outlives this
		// screen and is read back by isMFPConnected.
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().isJalriNoConnected.set(true);
	}

	private void setMFPDisconnected()
	{
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().isJalriNoConnected.set(false);
	}

	private boolean isMFPConnected()
	{
		return ViewModel.getInstance().getSettingsViewModel().getUserSettings().isJalriNoConnected.get();
	}

}
