/*
 * Screen that hosts the notification inbox layout under a toolbar. The toolbar's title comes from
 * a string resource, and its up arrow behaves like the back button.
 */
package app.core;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dradatro.android.sixpack.lite.R;

public final class NotificationInboxActivity extends BaseActivity3
{

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_notification_inbox;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        String title = this.getString(R.string.content_notification_inbox_title);
        // The title is set before setSupportActionBar, which takes the activity title for the
        // toolbar.
        this.setTitle((CharSequence)title);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar can return null, hence the check before enabling the up arrow.
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener((View.OnClickListener) new View.OnClickListener()
        {
            @Override
            public final void onClick(View it)
            {
                // Up navigation is handled as back, so it returns to the previous screen rather
                // than to a declared parent.
                NotificationInboxActivity.this.onBackPressed();
            }
        });

    }

}
