package app.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/**
 * Host of a React screen, opened with the extras "screenName" and "navigationArgs".
 */
public class BaseActivity3 extends AppCompatActivity {

    /** The layout that subclasses show; 0 for an empty frame. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(new FrameLayout(this));
        }
    }
}
