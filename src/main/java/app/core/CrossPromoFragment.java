/*
 * Shows a grid of other apps loaded from AppCatalog, reports tracking events for the screen and
 * each listed app, and offers a menu item that opens the store page. onCreate fills apps and
 * origin before onCreateView builds the grid. The nested adapter and CrossPromoClickListener both
 * read that state, and the click listener also writes promoSource back into the fragment.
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
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.lite.R;

import java.util.List;

public class CrossPromoFragment extends MonitoredFragment {

    protected GridView gridView;
    protected TextView congratulationsView;

    /**
     * Filled in onCreate. It is package-private so that CrossPromoClickListener can index into it
     * by position.
     */
    List<AppCatalog.AppEntry> apps;
    String origin;
    /**
     * Starts as "cross_promo" and is overwritten by CrossPromoClickListener on each tap.
     */
    String promoSource = "cross_promo";
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The title is set only when the host is a TitledActivity.
        if ((activity instanceof TitledActivity)) {
            activity.setTitle(R.string.drawer_dradatro_apps);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.origin = getArguments().getString("origin");
        }
        // origin becomes "settings" when there are no arguments or no "origin" key. It is passed
        // as the label of every tracking event here and in the click listener.
        if (origin == null) {
            origin = "settings";
        }
        setHasOptionsMenu(true);

        // The behaviour use is recorded only when the extra is present and true.
        if (this.getActivity().getIntent().hasExtra("extraAfterSession") && this.getActivity().getIntent().getBooleanExtra("extraAfterSession", false)) {
            this.getActivity();
            ActivityLifecycleTracker.recordBehaviourUse(17196646403L);
        }
        this.apps = app.core.AppCatalog.loadApps(getActivity());
        ((ProjectConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().reportScreenView(this.getActivity(), "cross_promo");
        ((ProjectConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().reportEvent(this.getActivity(), "cross_promo", "show", this.origin, null);
        // One show event is sent per listed app, with an action such as "show.<branch>.pro" or
        // "show.<branch>.lite".
        for (final AppCatalog.AppEntry appEntry : this.apps) {
            final TrackingReporterPool trackingReporter = ((ProjectConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter();
            final Activity activity = this.getActivity();
            final StringBuilder sb = new StringBuilder("show.");
            sb.append(appEntry.branch);
            sb.append(".");
            final String s = "cross_promo";
            final boolean pro = appEntry.pro;
            final String origin = "pro";
            final String s2 = pro ? origin : "lite";
            sb.append(s2);
            trackingReporter.reportEvent(activity, s, sb.toString(), this.origin, null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_cross_promo, menu);
        // The store menu item is hidden unless PlayStoreLinks reports the store name GOOGLE, with
        // case ignored.
        if (!"GOOGLE".equalsIgnoreCase(PlayStoreLinks.getStoreName(this.getActivity()))) {
            MenuItem playStore = menu.findItem(R.id.action_play_store);
            if (menu != null) {
                playStore.setVisible(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_cross_promo, container, false);
        this.gridView = (GridView) this.rootView.findViewById(R.id.fragment_cross_promo_gridview);
        this.congratulationsView = (TextView) this.rootView.findViewById(R.id.fragment_cross_promo_congratulations);

        // An empty list shows the "downloaded all" text, and one to four apps show the "nearly
        // all" text. With five or more apps the view is left as the layout defines it.
        if (this.apps.isEmpty()) {
            this.congratulationsView.setText(R.string.downloaded_all_apps);
            this.congratulationsView.setVisibility(View.VISIBLE);
        } else if (this.apps.size() < 5) {
            this.congratulationsView.setText(R.string.downloaded_nearly_all_apps);
            this.congratulationsView.setVisibility(View.VISIBLE);
        }

        this.gridView.setAdapter(new CrossPromoAdapter());
        this.gridView.setOnItemClickListener(new CrossPromoClickListener(this));
        return this.rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_play_store) {
            PlayStoreLinks.openStorePage(getActivity());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        // The action bar elevation is set to 0 when the fragment pauses. Hosts without a support
        // action bar are skipped.
        if (activity != null && (activity instanceof AppCompatActivity)) {
            AppCompatActivity parent = (AppCompatActivity) activity;
            if (parent.getSupportActionBar() != null) {
                parent.getSupportActionBar().setElevation(0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdTracker.trackResume(getActivity());
    }

    public final class CrossPromoAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            // The count is capped at AppCatalog.MAX_APPS. For example, with 12 apps and a cap of
            // 9, only the first 9 tiles are shown and tapped.
            return Math.min(CrossPromoFragment.this.apps.size(), AppCatalog.MAX_APPS);
        }

        /**
         * Items and ids are not used: getView and the click listener read apps directly by
         * position.
         */
        @Override
        public final Object getItem(final int n) {
            return null;
        }

        @Override
        public final long getItemId(final int n) {
            return 0L;
        }

        @Override
        public final View getView(final int n, final View view, final ViewGroup viewGroup) {
            AppTileView tileView;
            // A recycled row is cast to AppTileView, and a new tile is created only when there is
            // no row to reuse.
            if (view == null) {
                tileView = new AppTileView(CrossPromoFragment.this.getActivity());
            } else {
                tileView = (AppTileView) view;
            }
            final AppCatalog.AppEntry appEntry = apps.get(n);
            tileView.setText(appEntry.title);
            tileView.setImageRessource(appEntry.iconRes);
            return tileView;
        }
    }

}
