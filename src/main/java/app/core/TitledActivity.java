package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.dradatro.android.sixpack.lite.R;

/**
 * A screen that shows one fragment below the toolbar, titled by the "fragment_title" extra.
 */
public abstract class TitledActivity extends BaseActivity {

    protected abstract Fragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.titled_activity_fragment);
        initContentView(container);
        String title = getIntent().getStringExtra("fragment_title");
        if (title != null) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.titled_activity_fragment, createFragment()).commit();
        }
    }
}
