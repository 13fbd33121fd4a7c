/*
 * Shows a grid of other apps from AppCatalog.getPromotedApps and sends the user to their store
 * pages. onCreate loads the list and reports one screen view, one overall show event and one show
 * event per app. All of this happens before onCreateView, which builds the grid and reads apps to
 * pick the congratulations text. The apps, origin and campaign fields are shared by the lifecycle
 * methods, the grid adapter and the click listener, and origin labels every event and store link.
 * The options menu opens the developer page, and pausing flattens the action bar.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.lite.R;

import java.util.List;

public class CrossPromoFragment2 extends MonitoredFragment {
    /**
     * Filled in onCreate. The adapter and the click listener both index into it by grid position,
     * so it must not change while the grid is shown.
     */
    List<AppCatalog.AppEntry> apps;

    /**
     * The click listener sets this just before building each store link.
     */
    String campaign = "cross_promo";

    /**
     * Label for events and store links. It comes from the "origin" argument, or is "settings" when
     * that argument is absent.
     */
    String origin;

    private View rootView;

    protected TextView congratulationsText;

    protected GridView appGrid;

    /**
     * Tiles carry only a title and an icon. Clicks are resolved through apps by position, not
     * through getItem or getItemId, which return null and 0.
     */
    public final class AppGridAdapter extends BaseAdapter {
        public final int getCount() {
            // Caps the tile count at AppCatalog.maxDisplayedApps, so a longer list shows only its
            // first entries. Show events in onCreate are still sent for every app.
            return Math.min(CrossPromoFragment2.this.apps.size(), AppCatalog.maxDisplayedApps);
        }

        public final Object getItem(int position) {
            return null;
        }

        public final long getItemId(int position) {
            return 0L;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            AppTileView appTileView;
            // Reuses a recycled tile when the grid offers one. The cast holds because this adapter
            // only ever creates AppTileView instances.
            if (convertView == null) {
                appTileView = new AppTileView(CrossPromoFragment2.this.getActivity());
            } else {
                appTileView = (AppTileView) convertView;
            }
            AppCatalog.AppEntry appEntry = CrossPromoFragment2.this.apps.get(position);
            appTileView.setText(appEntry.title);
            appTileView.setImageRessource(appEntry.iconRes);
            return appTileView;
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The title is set only for TitledActivity hosts; other hosts keep their own title.
        if (activity instanceof TitledActivity) {
            activity.setTitle(R.string.drawer_dradatro_apps);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.origin = getArguments().getString("origin");
        }
        // Both missing arguments and a missing key fall back to "settings".
        if (this.origin == null) {
            this.origin = "settings";
        }
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        // The behaviour use is recorded only when the intent carries extraAfterSession as true.
        if (getActivity().getIntent().hasExtra("extraAfterSession") && getActivity().getIntent().getBooleanExtra("extraAfterSession", false)) {
            getActivity();
            ActivityLifecycleTracker.recordBehaviourUse(17196646403L);
        }
        // Loaded here, before onCreateView runs, because onCreateView reads apps.
        this.apps = AppCatalog.getPromotedApps(getActivity());
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().reportScreenView(getActivity(), "cross_promo");
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().reportEvent(getActivity(), "cross_promo", "show", this.origin, null);
        // Action names join "show", the branch and the edition, with no separator before the
        // branch. For example, branch "abs" in the pro edition gives "showabs.pro".
        for (AppCatalog.AppEntry appEntry : this.apps) {
            ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().reportEvent(getActivity(), "cross_promo", "show" + appEntry.appBranch + "." + (appEntry.isPro ? "pro" : "lite"), this.origin, null);
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_cross_promo, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container.
        this.rootView = inflater.inflate(R.layout.fragment_cross_promo, container, false);
        this.appGrid = (GridView) this.rootView.findViewById(R.id.fragment_cross_promo_gridview);
        this.congratulationsText = (TextView) this.rootView.findViewById(R.id.fragment_cross_promo_congratulations);
        // An empty list shows the "all downloaded" text and one to four apps show "nearly all".
        // Five or more leave the text as the layout has it.
        if (this.apps.isEmpty()) {
            this.congratulationsText.setText(R.string.downloaded_all_apps);
            this.congratulationsText.setVisibility(View.VISIBLE);
        } else if (this.apps.size() < 5) {
            this.congratulationsText.setText(R.string.downloaded_nearly_all_apps);
            this.congratulationsText.setVisibility(View.VISIBLE);
        }
        this.appGrid.setAdapter(new AppGridAdapter());
        this.appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Position i indexes apps directly, which matches the adapter because tiles are
                // drawn in list order.
                AppCatalog.AppEntry appEntry = CrossPromoFragment2.this.apps.get(i);
                // The app this one upgrades to is tracked as a go-pro click
                if (ThreeDAppsConfiguration.getInstance().getTargetAppBranch().equals(appEntry.appBranch)) {
                    CrossPromoFragment2.this.campaign = "gopro";
                } else {
                    CrossPromoFragment2.this.campaign = "cross_promo";
                }
                // The link carries the campaign, the origin, the branch and "pro" or "lite".
                String storeUrl = PlayStoreLinks.buildStoreUrl(CrossPromoFragment2.this.getActivity(), CrossPromoFragment2.this.campaign, CrossPromoFragment2.this.origin, appEntry.appBranch, appEntry.isPro ? "pro" : "lite");
                // Clicks are reported through ProjectConfiguration's tracking reporter, while the
                // show events in onCreate go through the Sixpack tracker.
                ProjectConfiguration.getInstance().getTrackingReporter().trackEvent(CrossPromoFragment2.this.getActivity(), "cross_promo", "click" + appEntry.appBranch + "." + (appEntry.isPro ? "pro" : "lite"), CrossPromoFragment2.this.origin, null);
                IntentLauncher.openUrl(CrossPromoFragment2.this.getActivity(), storeUrl, null);
            }
        });
        return this.rootView;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Play Store action is consumed here; other items go to the superclass.
        if (item.getItemId() == R.id.action_play_store) {
            PlayStoreLinks.openDeveloperPage(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        // Guards against a detached fragment, a host that is not an AppCompatActivity, and a host
        // without a support action bar.
        if (activity != null && (activity instanceof AppCompatActivity)) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            if (appCompatActivity.getSupportActionBar() != null) {
                // Removes the action bar's shadow when this screen is left.
                appCompatActivity.getSupportActionBar().setElevation(0.0f);
            }
        }
    }

    public void onResume() {
        super.onResume();
        // Reports each resume to AdTracker with the host activity.
        AdTracker.trackResume(getActivity());
    }
}
