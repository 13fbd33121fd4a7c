/*
 * Builds the shared info dialog from the starting intent and routes the action text's clicks to
 * onPrimaryClicked and the OK button's clicks to onSecondaryClicked. The views are kept in
 * protected fields, so subclasses can restyle them after super.onCreate.
 */
package app.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradatro.android.sixpack.lite.R;

/**
 * A dialog screen with a title and a description (extras "title", "desc"), an action text that
 * shows when "showMoreButton" is set (the primary action) and an OK button (the secondary one).
 */
public abstract class BaseActivity2 extends AppCompatActivity {
    /**
     * These fields are null until onCreate has run and are set from the activity_info_dialog
     * layout.
     */
    protected Button okButton;
    protected CircleImageView borderView;
    protected View backgroundView;
    protected TextView actionTextView;

    /**
     * Called when the action text is tapped, which can only happen when "showMoreButton" made it
     * visible.
     */
    public abstract void onPrimaryClicked();

    public abstract void onSecondaryClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_dialog);
        okButton = (Button) findViewById(R.id.activity_info_dialog_ok);
        borderView = (CircleImageView) findViewById(R.id.activity_info_dialog_border);
        backgroundView = findViewById(R.id.activity_info_dialog_background);
        actionTextView = (TextView) findViewById(R.id.activity_info_dialog_action);
        ((TextView) findViewById(R.id.activity_info_dialog_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.activity_info_dialog_description)).setText(getIntent().getStringExtra("desc"));
        // A missing extra counts as false, so the action text stays gone unless the caller asks
        // for it.
        actionTextView.setVisibility(getIntent().getBooleanExtra("showMoreButton", false) ? View.VISIBLE : View.GONE);
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPrimaryClicked();
            }
        });
        // The OK button never finishes the activity by itself; subclasses decide in
        // onSecondaryClicked.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSecondaryClicked();
            }
        });
    }
}
