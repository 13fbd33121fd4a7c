/*
 * Builds a single dialog fragment from a class name in the launching intent and passes it the
 * intent's data URI and extras as arguments. It shows the fragment under the tag "singleFragment"
 * and finishes when no usable class name arrives. On recreation the fragment manager restores the
 * dialog, and onCreate only looks it up by that tag.
 */
package com.dradatro.android.common.ui.activities.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.dradatro.android.common.LayoutResources;
import com.dradatro.android.common.ui.drawer.DradatroDrawerActivity;
import com.dradatro.android.common.ui.fragments.DradatroDialogFragment;

/**
 * Shows one DradatroDialogFragment whose class name arrives in the "showFragment" extra.
 */
public class DradatroEmptyDialogFragmentActivity extends DradatroDrawerActivity {
    private DradatroDialogFragment singleFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.emptyDialogActivity);
        if (savedInstanceState == null) {
            Bundle bundle;
            if (getIntent() != null && (bundle = getIntent().getExtras()) != null && bundle.containsKey("showFragment")) {
                String fragmentClassName = bundle.getString("showFragment");
                // A name that does not resolve to a DradatroDialogFragment subclass finishes the
                // activity and no fragment is created.
                if (!isDialogFragmentClass(fragmentClassName)) {
                    finish();
                    return;
                }
                // Fragment.instantiate sets the extras bundle as the fragment's arguments, so the
                // merge below adds to that same set.
                this.singleFragment = (DradatroDialogFragment) Fragment.instantiate(this, fragmentClassName, bundle);
            } else {
                this.singleFragment = null;
                finish();
                return;
            }
            Intent intent = getIntent();
            // Collects the data URI under "_uri" plus all extras; for an intent with a URI and
            // only the showFragment extra, fragArgs holds "_uri" and "showFragment", and both go
            // into the existing arguments.
            Bundle fragArgs = new Bundle();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    fragArgs.putParcelable("_uri", data);
                }
                if (intent.getExtras() != null) {
                    fragArgs.putAll(intent.getExtras());
                }
            }
            if (fragArgs.size() > 0) {
                if (this.singleFragment.getArguments() != null) {
                    this.singleFragment.getArguments().putAll(fragArgs);
                } else {
                    this.singleFragment.setArguments(fragArgs);
                }
            }
            this.singleFragment.setListener(new DialogListener(this));
            this.singleFragment.show(getSupportFragmentManager(), "singleFragment");
            return;
        }
        // No new fragment is built after recreation; the restored dialog is found by the tag it
        // was shown under.
        this.singleFragment = (DradatroDialogFragment) getSupportFragmentManager().findFragmentByTag("singleFragment");
    }

    private boolean isDialogFragmentClass(String className) {
        if (className == null) {
            return false;
        }
        try {
            // Passing false for initialize loads the class without running its static
            // initializers; a missing class, like a null name, gives false.
            Class<?> cls = Class.forName(className, false, getClassLoader());
            return DradatroDialogFragment.class.isAssignableFrom(cls);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity and still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
