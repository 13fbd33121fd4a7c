/*
 * Lets the user pin one content bundle version. The toggle starts from whether "fixedRnaJson" is
 * stored. onCreate requests Android content bundles from the assets client, emits each included
 * resource, filters them and delivers the list, with the currently pinned attributes, to
 * BundleListCallback. Choosing a version stores its attributes as JSON, schedules the update
 * service and shows a restart prompt. The subscription is dropped in onDestroy.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.dradatro.android.content.rna.RnaUpdateService;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.assets.data.bundles.BundlesStructure;
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes;
import com.dradatro.android.sixpack.lite.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Chooses the content bundle: with "fixed bundle" on, the chosen version of the server's bundles
 * for this app is the one the bundle update installs; off, the update takes the newest again.
 */
public final class BundleSelectionActivity extends AppCompatActivity
        implements BundleVersionAdapter.OnVersionSelectedListener, RestartDialogOwner {
    /**
     * Its listener is set to this activity in onCreate, so version taps arrive in
     * onVersionSelected.
     */
    final BundleVersionAdapter adapter = new BundleVersionAdapter();
    final BundleSelector bundleSelector = new BundleSelector();
    CompoundButton toggleView;
    Subscription bundlesSubscription;

    /** Forgets the fixed bundle, so the update takes the newest again. */
    static final class BundleSelector {
        void onUnchecked(Context context) {
            // commit writes synchronously, so the removal is on disk before this returns.
            new BundleStorage(context).prefs.edit().remove("fixedRnaJson").commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundle_selection);
        toggleView = (CompoundButton) findViewById(R.id.bundle_selection_toggle);
        // Null means no version is pinned; the toggle starts checked only when a JSON value is
        // stored.
        String fixed = new BundleStorage(this).prefs.getString("fixedRnaJson", null);
        toggleView.setChecked(fixed != null);
        toggleView.setOnCheckedChangeListener(new CheckedChangeListener(this));
        findViewById(R.id.bundle_selection_toggle_row).setOnClickListener(new ToggleClickListener(this));
        RecyclerView list = (RecyclerView) findViewById(R.id.bundle_selection_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.listener = this;
        // Must run after toggleView is found and set, because refresh reads its checked state.
        refresh();
        Map<String, String> filter = new HashMap<>();
        filter.put("filter[react_native_archives.scope]", "content");
        filter.put("filter[react_native_archives.platform]", "android");
        // Parsed once and passed to the list callback, so the pinned version can be told apart
        // from the others.
        ReactNativeArchiveAttributes current = fixed == null ? null : ReactNativeArchiveUtils.fromJson(fixed);
        bundlesSubscription = AssetsClient.getInstance().getBundlesObservableV4(filter)
                .flatMap(new Func1<BundlesStructure, Observable<Resource>>() {
                    @Override
                    public Observable<Resource> call(BundlesStructure bundles) {
                        // Emits the included resources one at a time so the filter can test each
                        // one; toList then gathers the rest into a single emission.
                        return Observable.from((Iterable) bundles.getIncluded());
                    }
                })
                .filter(new CurrentBundlePredicate(this)).toList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BundleListCallback(this, current), new ErrorToastCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps the callbacks from reaching this activity after it is destroyed.
        if (bundlesSubscription != null) {
            bundlesSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /** The versions can be chosen only while "fixed bundle" is on. */
    void refresh() {
        adapter.selectionLocked = !toggleView.isChecked();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVersionSelected(Resource<ReactNativeArchiveAttributes> resource) {
        // The pin is written with commit before the update is scheduled, so the stored value is
        // already in place.
        new BundleStorage(this).prefs.edit().putString("fixedRnaJson", ReactNativeArchiveUtils.toJson(resource.getAttributes())).commit();
        RnaUpdateService.schedule(this);
        new AlertDialog.Builder(this).setMessage(getString(R.string.bundle_selection_restart, resource.getAttributes().version))
                .setPositiveButton(R.string.ok, new StartAppOnClickListener(this)).show();
    }

    @Override
    public Context getContext() {
        // The restart dialog owner needs a Context, and the activity serves as its own.
        return this;
    }
}
