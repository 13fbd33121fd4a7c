/*
 * Builds a StartPresenter in onCreate from the application's AppStartConfig and attaches itself as
 * its view; the presenter then calls back showStart, showLogin or navigate. Login runs as an
 * activity started for a result, and that result comes back through onActivityResult to the
 * presenter. navigate starts the configured start intent and, when the activity was launched with
 * a data URI and the application is a ProviderHolder, passes the link to DeepLinkEngine and
 * dispatches the HandlerQueue. onDestroy detaches and releases the presenter.
 */
package com.dradatro.android.appstart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.sixpack.lite.R;

import app.core.AppStartConfig;
import app.core.AppStartConfigProvider;
import app.core.DeepLinkEngine;
import app.core.HandlerQueue;
import app.core.LoginActivity;
import app.core.LoginConfig;
import app.core.LoginTaskQueue;
import app.core.ProviderHolder;
import app.core.ProviderSettings;
import app.core.StartInteractor;
import app.core.StartPresenter;

/**
 * The app's entry: it logs the user in where needed (automatically from the device account, or
 * on the login screen) and then opens the app's start intent, and the link it was opened with.
 */
public class StartActivity extends AppCompatActivity implements StartContract.View {

    /**
     * Request codes are exposed through the static getters so other code can match results;
     * REQUEST_LOGIN is the code showLogin starts the login with.
     */
    private static final int REQUEST_START = 700;
    private static final int REQUEST_LOGIN = 701;

    private StartPresenter presenter;
    private AppStartConfig appStartConfig;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, StartActivity.class));
    }

    public static int getStartIntentRequestCode() {
        return REQUEST_START;
    }

    public static int getLoginRequestCode() {
        return REQUEST_LOGIN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the application does not implement
        // AppStartConfigProvider.
        appStartConfig = ((AppStartConfigProvider) RtApplication.getInstance()).getAppStartConfig();
        presenter = new StartPresenter(new StartInteractor(appStartConfig, new LoginConfig(), false),
                new LoginTaskQueue(), false);
        presenter.attachView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, not only REQUEST_LOGIN, and leaves the presenter to filter by
        // code; the result Intent is not passed on.
        presenter.onActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.release();
    }

    @Override
    public void navigate(boolean isMajorUpdate, boolean fromDeepLink, boolean skipStart, boolean userLoggedIn) {
        // The four flags are not read here; the same start intent opens each time.
        startActivity(appStartConfig.createStartIntent());
        // A link the app was opened with goes to the handlers the application registers, over the
        // start screen.
        Uri link = getIntent().getData();
        // The instanceof check skips link handling for an application that is not a ProviderHolder
        // instead of failing on the cast.
        if (link != null && getApplication() instanceof ProviderHolder) {
            ProviderSettings provider = ((ProviderHolder) getApplication()).getProvider();
            DeepLinkEngine.getInstance().handleUri(link, provider.getKeys(), getPackageName(), provider.getItems(), provider.getCurrentUser());
            HandlerQueue.getInstance().dispatch(this);
        }
    }

    @Override
    public void showLogin() {
        startActivityForResult(LoginActivity.createIntent(this), REQUEST_LOGIN);
    }

    @Override
    public void showStart() {
        // The logo view replaces the whole content, so showStart needs no layout resource.
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.logo);
        setContentView(logo);
    }
}
