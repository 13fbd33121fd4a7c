/*
 * Shows whether Facebook and Twitter are connected, whether Google Plus is installed, and an
 * "always open share view" checkbox stored in the shared SettingsHolder preferences. onCreateView
 * binds the views, reads the checkbox value, obtains the Twitter controller and sets all three
 * button labels. Button clicks go through onClick to a login/logout toggle for each network. Each
 * toggle first checks connectivity and then either logs out and relabels right away, or starts a
 * login whose callback relabels later. The auth callbacks post their work through runOnUiThread
 * and re-check the activity, so a result arriving after the screen is gone changes nothing.
 */
package com.dradatro.android.sixpack.fragments.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.sixpack.lite.R;

import app.core.ActionBarHelper;
import app.core.AdSupportFragment;
import app.core.AppPreferences;
import app.core.AppResources.StringResources;
import app.core.DialogFactory;
import app.core.DismissDialogCallback;
import app.core.FacebookAppHolder;
import app.core.PackageChecker;
import app.core.SettingsHolder;
import app.core.ShareDialogController;
import app.core.TokenStore;
import app.core.TwitterAuthDialog;
import app.core.TwitterProvider;
import app.core.SsoSession;

/**
 * The fragment is its own click and checked-change listener and tells the views apart by id.
 */
public class SocialNetworkSettingsFragment extends AdSupportFragment implements View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener {

    private Button facebookButton;
    private Button twitterButton;
    private Button gplusButton;
    /**
     * Null until onCreateView sets it, so setTwitterButton and twitterLoginLogout must not run
     * before the view is created.
     */
    private ShareDialogController twitter;
    private CheckBox alwaysShare;


    public static SocialNetworkSettingsFragment newInstance() {
        return new SocialNetworkSettingsFragment();
    }


    /**
     * The label reads "disconnect" when the Facebook session is valid and "connect" otherwise,
     * matching what the next click will do.
     */
    private void setFacebookButton() {
        SsoSession.getInstance();
        if (SsoSession.isSessionValid(getActivity())) {
            facebookButton.setText(com.dradatro.android.sixpack.lite.R.string.disconnect);
        } else {
            facebookButton.setText(com.dradatro.android.sixpack.lite.R.string.connect);
        }
    }

    /**
     * This label only reports whether the Google Plus app is installed.
     */
    private void setGplusButton() {

        if (PackageChecker.isGooglePlusInstalled(getActivity())) {
            gplusButton.setText(com.dradatro.android.sixpack.lite.R.string.installed);
        } else {
            gplusButton.setText(com.dradatro.android.sixpack.lite.R.string.not_installed);
        }
    }

    private void setTwitterButton() {
        if (twitter.isLoggedIn()) {
            twitterButton.setText(com.dradatro.android.sixpack.lite.R.string.disconnect);
        } else {
            twitterButton.setText(com.dradatro.android.sixpack.lite.R.string.connect);
        }
    }

    /**
     * Gets the result of the authorize call made in facebookLoginLogout, possibly off the main
     * thread, so every view change is posted to the UI thread.
     */
    private final FacebookLoginListener facebookAuthorizeListener = new FacebookLoginListener() {

        @Override
        public void onLoginSucceeded(String accessToken, long expiresIn) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setFacebookButton();
                    }
                });
            }
        }

        @Override
        public void onLoginFailed(boolean canceled, Exception e) {
            // A login the user canceled produces no dialog; only real failures show the error.
            if (!canceled) {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The activity is fetched again inside the runnable, because the
                            // fragment can detach between posting and running.
                            final Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            String errorText = activity.getString(
                                    StringResources.error_share_social_networks_general,
                                    activity.getString(StringResources.facebook));
                            String title = activity.getString(StringResources.login_not_successful);
                            String ok = activity.getString(StringResources.ok);
                            Dialog errorDialog;
                            if (activity == null) {
                                errorDialog = null;
                            } else {
                                errorDialog = DialogFactory.createSimpleDialog(activity, title, errorText, ok, new DismissDialogCallback());
                            }
                            if (errorDialog != null && !activity.isFinishing()) {
                                errorDialog.show();
                            }
                        }
                    });
                }
            }
        }

    };

    /**
     * Toggles the Facebook session. When there is no active network, including a null NetworkInfo,
     * it only shows a toast. isConnectedOrConnecting also counts a connection still being set up
     * as online.
     */
    void facebookLoginLogout() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        boolean isConnected = (ni != null && ni.isConnectedOrConnecting());
        if (isConnected) {
            SsoSession.getInstance();
            if (SsoSession.isSessionValid(getActivity())) {
                // click on logout
                FacebookAppHolder.getFacebookApp(getActivity()).logout();
                setFacebookButton();
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    FacebookAppHolder.getFacebookApp(getActivity()).authorize(getActivity(), facebookAuthorizeListener);
                }
            }
        } else {
            Toast.makeText(getActivity(), com.dradatro.android.sixpack.lite.R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The Twitter counterpart of the Facebook listener. A user cancel is ignored, another error
     * shows a long toast, and completion only refreshes the button label.
     */
    private final TwitterAuthDialog.AuthCallback twitterLoginDialogListener = new TwitterAuthDialog.AuthCallback() {

        @Override
        public void onError(boolean userCanceled, String message) {
            if (!userCanceled) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Toast.makeText(getActivity(), com.dradatro.android.sixpack.lite.R.string.error_twitter_not_available, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onComplete(String authorizationCode) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setTwitterButton();
                    }
                });
            }
        }
    };

    /**
     * Toggles the Twitter connection behind the same connectivity check as the Facebook flow.
     */
    void twitterLoginLogout() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        boolean isConnected = (ni != null && ni.isConnectedOrConnecting());
        if (isConnected) {
            if (twitter.isLoggedIn()) {
                // Clears the stored Twitter credentials
                if (twitter.session.loadToken() != null) {
                    TokenStore tokenStore = twitter.session;
                    tokenStore.editor.putString("auth_key", null);
                    tokenStore.editor.putString("auth_secret_key", null);
                    tokenStore.editor.putString("user_name", null);
                    tokenStore.editor.commit();
                }
                setTwitterButton();
            } else {
                if (twitterLoginDialogListener != null) {
                    twitter.listener = twitterLoginDialogListener;
                } else {
                    twitter.listener = twitter.defaultListener;
                }
                // The login result reaches the callback set just above, which relabels the button
                // on completion.
                twitter.login(getActivity());
            }
        } else {
            Toast.makeText(getActivity(), com.dradatro.android.sixpack.lite.R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the Facebook app object so it can finish an authorize
        // flow started in facebookLoginLogout.
        FacebookAppHolder.getFacebookApp(getActivity()).onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_socialnetworks, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        facebookButton = (Button) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.settings_socialnetworks_btn_facebook_connect);
        facebookButton.setOnClickListener(this);
        twitterButton = (Button) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.settings_socialnetworks_btn_twitter_login);
        twitterButton.setOnClickListener(this);
        gplusButton = (Button) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.settings_socialnetworks_btn_gplus_connect);
        gplusButton.setOnClickListener(this);

        alwaysShare = (CheckBox) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.settings_socialnetworks_cb_always_open_share_view);
        alwaysShare.setOnCheckedChangeListener(this);
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        // The listener is already registered, so a change here fires onCheckedChanged, which
        // writes the same value straight back to the preferences.
        alwaysShare.setChecked(SettingsHolder.appPreferences.alwaysOpenSharingView.get());

        // This must happen before setTwitterButton, which calls twitter.isLoggedIn.
        twitter = TwitterProvider.getTwitterInstance(getActivity());

        setFacebookButton();
        setTwitterButton();
        setGplusButton();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the Twitter and Facebook buttons are matched; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case com.dradatro.android.sixpack.lite.R.id.settings_socialnetworks_btn_twitter_login:
                twitterLoginLogout();
                break;
            case com.dradatro.android.sixpack.lite.R.id.settings_socialnetworks_btn_facebook_connect:
                facebookLoginLogout();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case com.dradatro.android.sixpack.lite.R.id.settings_socialnetworks_cb_always_open_share_view:
                onAlwaysShareCheckBoxClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the checkbox state to the shared preferences, creating them first if no screen has
     * yet.
     */
    void onAlwaysShareCheckBoxClicked() {
        if (SettingsHolder.appPreferences == null) {
            SettingsHolder.appPreferences = new AppPreferences();
        }
        SettingsHolder.appPreferences.alwaysOpenSharingView.set(alwaysShare.isChecked());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar home button finishes the host activity instead of popping a
                // back-stack entry.
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored after returning from a login screen.
        ActionBarHelper.setActionBarTitle((AppCompatActivity) getActivity(), com.dradatro.android.sixpack.lite.R.string.socialnetworkaccounts);
    }

}
