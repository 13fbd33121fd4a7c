/*
 * Hosts one AdSupportFragment chosen by class name from the launch intent. The static builders put
 * the class name under "fragment_name", plus optional "display_home_as_up" and "fragment_title"
 * extras. onCreate reads these, sets up the action bar and a billing helper, and createFragment
 * instantiates the named class. Back and up presses go to the fragment first and fall back to the
 * default handling, or to finish, when it does not handle them.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;

public class IntentFactory extends TitledActivity
{
    public BillingHelper billingHelper;
    private String fragmentName;
    private AdSupportFragment fragment;

    /**
     * No home-as-up extra is set, so onCreate's default of true shows the up arrow.
     */
    public static Intent createIntent(Context paramContext, Class<? extends AdSupportFragment> paramClass)
    {
        Intent localIntent = new Intent(paramContext, IntentFactory.class);
        localIntent.putExtra("fragment_name", paramClass.getName());
        return localIntent;
    }

    /**
     * onCreate only checks the title extra for null; a non-null value keeps the logo-only action
     * bar setup from being applied.
     */
    public static Intent createTitledIntent(Context paramContext, Class<? extends AdSupportFragment> paramClass, String paramString)
    {
        Intent localIntent = new Intent(paramContext, IntentFactory.class);
        localIntent.putExtra("fragment_name", paramClass.getName());
        localIntent.putExtra("display_home_as_up", true);
        localIntent.putExtra("fragment_title", paramString);
        return localIntent;
    }

    public static Intent createIntentWithHomeAsUp(Context paramContext, Class<? extends AdSupportFragment> paramClass, boolean paramBoolean)
    {
        Intent localIntent = new Intent(paramContext, IntentFactory.class);
        localIntent.putExtra("fragment_name", paramClass.getName());
        localIntent.putExtra("display_home_as_up", paramBoolean);
        return localIntent;
    }

    @Override
    protected final Fragment createFragment()
    {
        // Kept in a field so back and up presses reach this instance; fragmentName must already
        // hold a valid fragment class name.
        this.fragment = ((AdSupportFragment)Fragment.instantiate(this, this.fragmentName));
        return this.fragment;
    }

    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        FacebookAppHolder.getFacebookApp(this).onActivityResult(this, paramInt1, paramInt2, paramIntent);
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        if (this.billingHelper != null)
            this.billingHelper.handleActivityResult(paramInt1, paramInt2, paramIntent);
    }

    public void onBackPressed()
    {
        // With no fragment, back behaves as usual; otherwise the fragment returns true to consume
        // the press.
        if (this.fragment == null)
        {
            super.onBackPressed();
            return;
        }
        if (!this.fragment.onBackPressed())
            super.onBackPressed();
    }

    public void onCreate(Bundle paramBundle)
    {
        // Read before super.onCreate so the name is in place for createFragment.
        this.fragmentName = getIntent().getStringExtra("fragment_name");
        super.onCreate(paramBundle);
        ActionBar localActionBar;
        if (getIntent().getBooleanExtra("display_home_as_up", true))
        {
            localActionBar = getSupportActionBar();
            localActionBar.setDisplayShowTitleEnabled(true);
            localActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Without a title the action bar hides its title and shows the logo, even after the
        // home-as-up branch above turned title display on.
        if (getIntent().getStringExtra("fragment_title") == null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
        }
        this.billingHelper = new BillingHelper(new String[] { "com.dradatro.android.sixpack.lite.upgrade" }, ThreeDAppsConfiguration.getInstance().getLicensingKey(), false, (byte) 0);
        this.billingHelper.setup(this);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        if (this.billingHelper != null)
            this.billingHelper.dispose();
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        // Finishes only when there is no fragment or its onUpPressed returns false; if the
        // fragment handles up, the item goes on to the superclass.
        if ((paramMenuItem.getItemId() == 16908332) && ((this.fragment == null) || (!this.fragment.onUpPressed())))
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
}
