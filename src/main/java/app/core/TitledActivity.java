package app.core;

import android.content.Context;
import android.content.Intent;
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

    /** An intent that shows the fragment class on a titled screen of its own. */
    public static Intent createFragmentIntent(Context context, Class<? extends Fragment> fragmentClass) {
        return new Intent(context, FragmentHost.class).putExtra("fragment_name", fragmentClass.getName());
    }

    /** Shows the fragment that the "fragment_name" extra names. */
    public static class FragmentHost extends TitledActivity {
        @Override
        protected Fragment createFragment() {
            return Fragment.instantiate(this, getIntent().getStringExtra("fragment_name"));
        }
    }
}
