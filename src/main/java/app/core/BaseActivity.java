package app.core;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.sixpack.lite.R;

/**
 * An activity with the app's toolbar above its content. Subclasses hand their content to
 * initContentView, or set a layout of their own.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ViewGroup contentContainer;
    private Toolbar toolbar;

    /**
     * Sets the base layout, makes its toolbar the action bar and puts the view below it.
     */
    protected void initContentView(View content) {
        setContentView(R.layout.activity_base);
        toolbar = (Toolbar) findViewById(R.id.activity_base_toolbar);
        setSupportActionBar(toolbar);
        contentContainer = (ViewGroup) findViewById(R.id.activity_base_content);
        contentContainer.addView(content);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Whether this screen handled back itself; if not, back leaves the screen.
     */
    protected boolean onBackPressedCheck() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onBackPressedCheck()) {
            super.onBackPressed();
        }
    }

    /**
     * Screens that need a signed-in user send the user to sign in here; others need nothing.
     */
    public void ensureLoggedIn() {
    }
}
