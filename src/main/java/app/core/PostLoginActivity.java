package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.common.ProjectConfiguration;

/**
 * The screen after a login: shown once per user, it goes on to the main screen.
 */
public class PostLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SsoSession.getInstance().postLoginScreenShown.set(true);
        startActivity(new Intent(this, ProjectConfiguration.getInstance().getMainActivityClass()));
        finish();
    }
}
