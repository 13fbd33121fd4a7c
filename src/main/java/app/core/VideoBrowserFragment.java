/*
 * Shows the app's exercises in a grid grouped by difficulty and lets the user filter them, play
 * downloaded videos and download missing ones through a bound download service. A loader reloads
 * the list for the current filter on each resume and each filter change, and onLoadFinished hands
 * it to the adapter, builds difficulty headers and an id index, and sets the download-all button.
 * startDownload starts and binds the service; on connection, serviceConnection stores it and
 * registers downloadListener, whose callbacks update per-exercise progress, button text and
 * toasts. When the host activity implements FragmentListener, a tap instead stores
 * selectedExercise and notifies the host, and download controls stay hidden.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.android.amazon.download.AmazonDownload;
import com.dradatro.android.amazon.exceptions.NoInternetException;
import com.dradatro.android.amazon.exceptions.NotEnoughDiskSpaceException;
import com.dradatro.android.amazon.files.DownloadFile;
import com.dradatro.android.amazon.notification.ProgressBarNotification;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.sixpack.s3.download.VideoFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Lives in one of two modes fixed in onAttach: browser mode when listener is null, picker mode
 * when the host implements FragmentListener. Most branches below test listener to pick between
 * them.
 */
public class VideoBrowserFragment extends AdSupportFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    private static final String TAG = VideoBrowserFragment.class.getName();
    /**
     * Shared by every load so the list comes back ordered by difficulty, which the header building
     * in onLoadFinished depends on.
     */
    private final ExerciseComparator exerciseComparator;
    private final boolean adsRequested = false;
    /**
     * Built in onCreateView over the filter view and content; the options menu flips its reverse
     * flag and replays it to open or close the filter panel.
     */
    ExpandCollapseAnimation filterPanel;
    /**
     * Handed to the service binder in onServiceConnected, so its callbacks only arrive after a
     * successful bind.
     */
    DownloadListener downloadListener;
    public ExerciseVideoAdapter adapter;
    /**
     * Written before the host is notified in picker mode, and by setExercise; the host reads it
     * back.
     */
    public Exercise selectedExercise;
    private ViewGroup rootView;
    private RecyclerView recyclerView;
    private View filterView;
    private GridLayoutManager layoutManager;
    private TextView downloadAllText;
    private ImageView downloadAllLockIcon;
    private View downloadAllButton;
    private View helpView;
    /**
     * 0 shows all exercises, 1 favorites, 2 to 4 categories 1 to 3, as mapped in onCreateLoader
     * and onActivityCreated.
     */
    private int filter;
    private View selectedFilterView;
    /**
     * True while a bulk download runs; it decides whether the button cancels or starts, and is
     * saved under "button" so the label survives recreation.
     */
    private boolean downloadingAll;
    /**
     * Set only inside onServiceConnected and cleared on disconnect; code reads it only after
     * checking bound.
     */
    private AmazonDownload download;
    /**
     * Tracks whether serviceConnection is bound; it keeps startDownload from binding twice and
     * onPause from unbinding when nothing is bound.
     */
    private boolean bound;
    /**
     * Created in onCreate on the thread that runs the lifecycle, so runnables posted by
     * onDownloadError run there.
     */
    private Handler handler;
    /**
     * Non-null only when the attached activity implements FragmentListener; this switches the
     * fragment into picker mode.
     */
    private FragmentListener listener;
    private final ServiceConnection serviceConnection;

    /**
     * Both the download listener and the service connection are built here, so they exist before
     * any bind can deliver callbacks.
     */
    public VideoBrowserFragment() {
        this.exerciseComparator = new ExerciseComparator();
        this.listener = null;
        this.downloadingAll = false;
        this.bound = false;
        this.downloadListener = new DownloadListener() {
            @Override
            public final void onDownloadPaused() {
                // Unbinding and clearing bound lets the next startDownload or onLoadFinished bind
                // again, since both bind only when bound is false.
                if (VideoBrowserFragment.this.bound) {
                    VideoBrowserFragment.this.getActivity().unbindService(VideoBrowserFragment.this.serviceConnection);
                    VideoBrowserFragment.this.bound = false;
                }
            }

            @Override
            public final void onDownloadAborted() {
                // Needs a live bind for the service's remaining queue and an adapter to show it
                // in.
                if (VideoBrowserFragment.this.bound && VideoBrowserFragment.this.adapter != null) {
                    ArrayList<DownloadFile> downloadList = VideoBrowserFragment.this.download.getDownloadList();
                    VideoBrowserFragment.this.adapter.setVideoFiles(downloadList);
                    // The label reads "cancel" while files remain queued, otherwise "download
                    // all".
                    VideoBrowserFragment.this.downloadAllText.setText(downloadList.size() > 0 ? R.string.cancel_download : R.string.download_all);
                    // The button hides only when nothing is queued and every shown exercise
                    // already has its video.
                    if (downloadList.size() == 0 && VideoBrowserFragment.this.getMissingVideos().size() == 0) {
                        VideoBrowserFragment.this.downloadAllButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public final void onFilePaused(DownloadFile downloadFile) {
                if (downloadFile instanceof VideoFile) {
                    // Passes -1, the same progress value the cancel and error paths use for each
                    // file, whereas 0 is passed when a file is queued.
                    VideoBrowserFragment.this.adapter.updateDownloadProgress(((VideoFile) downloadFile).exerciseId, -1);
                    Toast.makeText(VideoBrowserFragment.this.getActivity(), VideoBrowserFragment.this.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public final void onDownloadError(Exception e) {
                // The UI work is posted to the handler, and by the time it runs the view or
                // activity may be gone, hence the null checks inside.
                VideoBrowserFragment.this.handler.post(new Runnable() {
                    public final void run() {
                        if (VideoBrowserFragment.this.downloadAllButton != null && VideoBrowserFragment.this.adapter != null && VideoBrowserFragment.this.getActivity() != null) {
                            VideoBrowserFragment.this.downloadingAll = false;

                            VideoBrowserFragment.this.downloadAllText.setText(VideoBrowserFragment.this.getString(R.string.download_all));
                            // Specific exceptions are tested first; any other exception gets the
                            // generic message, and a null e matches no branch and shows no toast.
                            if (e instanceof NotEnoughDiskSpaceException) {
                                Toast.makeText(VideoBrowserFragment.this.getActivity(), VideoBrowserFragment.this.getString(R.string.not_enough_space), Toast.LENGTH_LONG).show();
                            } else if (e instanceof NoInternetException) {
                                Toast.makeText(VideoBrowserFragment.this.getActivity(), VideoBrowserFragment.this.getString(R.string.network_error), Toast.LENGTH_LONG).show();
                            } else if (e instanceof Exception) {
                                Toast.makeText(VideoBrowserFragment.this.getActivity(), VideoBrowserFragment.this.getString(R.string.unexpected_error), Toast.LENGTH_LONG).show();
                            }
                            if (VideoBrowserFragment.this.bound) {
                                AmazonDownload amazonDownload = VideoBrowserFragment.this.download;
                                // The service's finished list is swapped for a fresh one before
                                // the loop, so each finished file is reset here only once.
                                List<DownloadFile> list = amazonDownload.finishedFiles;
                                amazonDownload.finishedFiles = new ArrayList();
                                for (DownloadFile downloadFile : list) {
                                    if (downloadFile instanceof VideoFile) {
                                        VideoBrowserFragment.this.adapter.updateDownloadProgress(((VideoFile) downloadFile).exerciseId, -1);
                                    }
                                }
                            }
                            // A full rebind of the grid, since many items may have changed above.
                            VideoBrowserFragment.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public final void onDownloadStarted() {
                // Marks a bulk download as running so a later click on the button cancels instead
                // of starting again.
                VideoBrowserFragment.this.downloadingAll = true;
            }

            @Override
            public final void onDownloadCompleted() {
                if (VideoBrowserFragment.this.downloadAllButton != null) {
                    boolean z = false;
                    // Stops at the first exercise still lacking its video; z means at least one is
                    // missing, so the button stays available.
                    for (Exercise exercise : VideoBrowserFragment.this.adapter.exercises) {
                        if (!exercise.getVideoFile().isDownloaded()) {
                            z = true;
                            break;
                        }
                    }
                    VideoBrowserFragment.this.downloadingAll = false;
                    VideoBrowserFragment.this.downloadAllText.setText(VideoBrowserFragment.this.getString(R.string.download_all));
                    if (z) {
                        VideoBrowserFragment.this.downloadAllButton.setVisibility(View.VISIBLE);
                    } else {
                        VideoBrowserFragment.this.downloadAllButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public final void onDownloadCancelled() {
                // Same reset as in onDownloadError but run directly, without going through the
                // handler.
                if (VideoBrowserFragment.this.downloadAllButton != null && VideoBrowserFragment.this.adapter != null) {
                    VideoBrowserFragment.this.downloadingAll = false;
                    VideoBrowserFragment.this.downloadAllText.setText(VideoBrowserFragment.this.getString(R.string.download_all));
                    if (VideoBrowserFragment.this.bound) {
                        AmazonDownload amazonDownload = VideoBrowserFragment.this.download;
                        // Takes the finished files out of the service and resets their progress,
                        // the same swap as in the error path.
                        List<DownloadFile> list = amazonDownload.finishedFiles;
                        amazonDownload.finishedFiles = new ArrayList();
                        for (DownloadFile downloadFile : list) {
                            if (downloadFile instanceof VideoFile) {
                                VideoBrowserFragment.this.adapter.updateDownloadProgress(((VideoFile) downloadFile).exerciseId, -1);
                            }
                        }
                    }
                    VideoBrowserFragment.this.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void onFileCompleted(DownloadFile downloadFile) {
                if (downloadFile instanceof VideoFile) {
                    ExerciseVideoAdapter exerciseVideoAdapter = VideoBrowserFragment.this.adapter;
                    VideoFile updatedFile = (VideoFile) downloadFile;
                    int index;
                    // copy the new download state onto the exercise's own video file
                    if (exerciseVideoAdapter.exerciseIndex != null && (index = exerciseVideoAdapter.exerciseIndex.get(updatedFile.exerciseId, -1)) != -1) {
                        VideoFile videoFile = exerciseVideoAdapter.exercises.get(index).getVideoFile();
                        videoFile.state = updatedFile.state;
                        videoFile.downloadedSize = updatedFile.downloadedSize;
                        // Only the one item is refreshed, since only this exercise's state
                        // changed.
                        exerciseVideoAdapter.refreshItem(index);
                    }
                }
            }

            @Override
            public final void onFileStarted(DownloadFile downloadFile) {
                if (downloadFile instanceof VideoFile) {
                    // Shows the progress the service reports for this file at the time it starts.
                    VideoBrowserFragment.this.adapter.updateDownloadProgress(((VideoFile) downloadFile).exerciseId, downloadFile.progress);
                }
            }
        };
        this.serviceConnection = new ServiceConnection() {
            public final void onServiceDisconnected(ComponentName componentName) {
                // Clearing bound lets the next onLoadFinished bind again through
                // startDownload(null).
                VideoBrowserFragment.this.download = null;
                VideoBrowserFragment.this.bound = false;
            }

            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The listener is set before download and bound are assigned, so the service can
                // report to this fragment from the moment it is usable.
                AmazonDownload.DownloadBinder downloadBinder = (AmazonDownload.DownloadBinder) iBinder;
                downloadBinder.setListener(VideoBrowserFragment.this.downloadListener);
                VideoBrowserFragment.this.download = downloadBinder.download;
                VideoBrowserFragment.this.bound = true;
            }
        };
    }

    /**
     * load_ads false makes onCreateView hide the ad space; a fragment built without arguments
     * loads ads.
     */
    public static VideoBrowserFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("load_ads", false);
        VideoBrowserFragment videoBrowserFragment = new VideoBrowserFragment();
        videoBrowserFragment.setArguments(bundle);
        return videoBrowserFragment;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must exist before any download callback posts to it; binding only happens later, from
        // onLoadFinished or a click.
        this.handler = new Handler();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_video_browser, viewGroup, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.fragment_video_browser_grid);
        this.filterView = this.rootView.findViewById(R.id.video_browser_filter);
        this.downloadAllText = (TextView) this.rootView.findViewById(R.id.video_browser_button_download_all_text);
        this.downloadAllLockIcon = (ImageView) this.rootView.findViewById(R.id.video_browser_button_download_all_unlock);
        this.downloadAllButton = this.rootView.findViewById(R.id.video_browser_button_download_all);
        this.helpView = this.rootView.findViewById(R.id.video_browser_help);
        this.rootView.findViewById(R.id.video_browser_filter_all).setOnClickListener(this);
        this.rootView.findViewById(R.id.video_browser_filter_favorite).setOnClickListener(this);
        this.rootView.findViewById(R.id.video_browser_filter_category1).setOnClickListener(this);
        this.rootView.findViewById(R.id.video_browser_filter_category2).setOnClickListener(this);
        this.rootView.findViewById(R.id.video_browser_filter_category3).setOnClickListener(this);
        this.rootView.findViewById(R.id.video_browser_button_download_all).setOnClickListener(this);
        this.filterPanel = new ExpandCollapseAnimation(this.filterView, this.rootView.findViewById(R.id.video_browser_content), (ViewGroup) this.rootView.findViewById(R.id.video_browser_root));
        // Column count is the screen width divided by the thumbnail size, using integer division;
        // a 1080 px wide screen with 200 px thumbnails gives 5 columns.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.thumbnail_size_video_browser);
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        int i = point.x / dimensionPixelSize;
        this.layoutManager = new GridLayoutManager(getContext(), i);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The second argument is true in browser mode and false in picker mode.
        this.adapter = new ExerciseVideoAdapter(getContext(), !(getActivity() instanceof FragmentListener), this.recyclerView, this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        Bundle arguments = getArguments();
        // Ads load when there are no arguments, no "load_ads" key, or the key is true; only an
        // explicit false hides the ad space.
        if (arguments == null || !arguments.containsKey("load_ads") || arguments.getBoolean("load_ads")) {
            initAd(this.rootView, ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getAdIdVideoOverviewBanner());
            startAdLoading(this.rootView);
        } else {
            this.rootView.findViewById(R.id.ad_space).setVisibility(View.GONE);
        }
        // onAttach runs before onCreateView, so listener is already known here and picker mode
        // hides the button from the start.
        if (this.listener != null) {
            this.downloadAllButton.setVisibility(View.GONE);
        }
        RecyclerView clickTarget = this.recyclerView;
        // Reuses an ItemClickSupport stored in the view tag if one exists, otherwise creates one,
        // then assigns the tap listener to whichever it got.
        ItemClickSupport itemClickSupport = (ItemClickSupport) clickTarget.getTag(R.id.item_click_support);
        (itemClickSupport == null ? new ItemClickSupport(clickTarget) : itemClickSupport).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public final void onItemClick(int i) {
                ExerciseVideoAdapter exerciseVideoAdapter = VideoBrowserFragment.this.adapter;
                Exercise exercise = null;
                // Converts the adapter position, which counts header rows, into an index into
                // exercises; -1 means no exercise sits there and the tap is ignored.
                int index = exerciseVideoAdapter.toExerciseIndex(i);
                if (index != -1) {
                    exercise = exerciseVideoAdapter.exercises.get(index);
                }
                Exercise exercise2 = exercise;
                if (exercise2 != null) {
                    if (VideoBrowserFragment.this.listener == null) {
                        ThreeDAppsConfiguration threeDAppsConfiguration = (ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance();
                        // Pro users can open any exercise, others only those in the lite list; a
                        // locked one reports an upsell tagged with the exercise id and opens the
                        // purchase flow.
                        if (VideoBrowserFragment.this.isPro() || threeDAppsConfiguration.getLiteExercises().contains(exercise2.getId())) {
                            if (exercise2.getVideoFile().isDownloaded()) {
                                // Downloaded videos open the player with the exercise id; missing
                                // ones are queued as a one-item download and shown at progress 0.
                                Intent create = IntentFactory.createIntent(VideoBrowserFragment.this.getActivity(), VideoPlayerActivity.class);
                                create.putExtra(VideoPlayerActivity.EXTRA_EXERCISE, exercise2.getId());
                                VideoBrowserFragment.this.startActivity(create);
                            } else {
                                ArrayList arrayList = new ArrayList();
                                arrayList.add(exercise2.getVideoFile());
                                VideoBrowserFragment.this.startDownload(arrayList);
                                VideoBrowserFragment.this.adapter.updateDownloadProgress(exercise2.getId(), 0);
                            }
                        } else {
                            ProjectConfiguration.getInstance().getTrackingReporter().trackUpsell(VideoBrowserFragment.this.getActivity(), "video_browser_preview." + exercise2.getId());
                            VideoBrowserFragment.this.launchPurchase();
                        }
                        // Ends browser mode here so the picker branch below runs only when a host
                        // listener exists.
                        return;
                    }
                    // Selection is stored before the host is told, so the host can read
                    // selectedExercise while handling the change.
                    VideoBrowserFragment.this.selectedExercise = exercise2;
                    VideoBrowserFragment.this.listener.onFragmentValueChanged(VideoBrowserFragment.this);
                    // The host is told of the change first, then that the choice is confirmed.
                    VideoBrowserFragment.this.listener.onEditorConfirmed();
                }
            }
        };
        return this.rootView;
    }

    /**
     * On recreation, restores the filter and download-all state using the keys written in
     * onSaveInstanceState; on a fresh start filter stays 0 and "all" is selected.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (bundle != null) {
            this.filter = bundle.getInt("filter");
            this.downloadingAll = bundle.getBoolean("button");
            this.downloadAllText.setText(this.downloadingAll ? R.string.cancel_download : R.string.download_all);
        }
        // Marks the tab matching the current filter as selected, using the same 0 to 4 mapping as
        // the loader.
        switch (this.filter) {
            case 0:
                this.selectedFilterView = this.rootView.findViewById(R.id.video_browser_filter_all);
                break;
            case 1:
                this.selectedFilterView = this.rootView.findViewById(R.id.video_browser_filter_favorite);
                break;
            case 2:
                this.selectedFilterView = this.rootView.findViewById(R.id.video_browser_filter_category1);
                break;
            case 3:
                this.selectedFilterView = this.rootView.findViewById(R.id.video_browser_filter_category2);
                break;
            case 4:
                this.selectedFilterView = this.rootView.findViewById(R.id.video_browser_filter_category3);
                break;
        }
        this.selectedFilterView.setSelected(true);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Options menu is enabled in both modes, but onCreateOptionsMenu adds the filter item only
        // in browser mode.
        setHasOptionsMenu(true);
        if (activity instanceof FragmentListener) {
            this.listener = (FragmentListener) activity;
            // The host is told as soon as the fragment attaches, before any view exists.
            this.listener.onFragmentAdded(this);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onStart() {
        super.onStart();
        // The screen view is tracked only when shown inside MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().trackScreenView(getActivity(), "video_browser");
        }
    }

    public void onResume() {
        super.onResume();
        // Restarting, not just initializing, reloads the list on every resume with the current
        // filter.
        getLoaderManager().restartLoader(0, null, this);
    }

    public void onPause() {
        super.onPause();
        // Only browser mode binds the service, so only it unbinds; bound is cleared so the next
        // load binds again.
        if (this.listener == null && this.bound) {
            getActivity().unbindService(this.serviceConnection);
            this.bound = false;
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read in onActivityCreated.
        bundle.putInt("filter", this.filter);
        bundle.putBoolean("button", this.downloadingAll);
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Marks the exercise of the set being edited in the grid, when the grid is already loaded.
     */
    public void setExercise(Exercise exercise) {
        // Stored even when the view does not exist yet; the adapter is updated only if the grid
        // has been created.
        this.selectedExercise = exercise;
        if (this.adapter != null) {
            this.adapter.setSelectedExercise(exercise);
        }
    }

    /**
     * Builds the list on a background thread; the filter field is read when the load runs, so a
     * restart after changing it picks up the new value.
     */
    public Loader<List<Exercise>> onCreateLoader(int i, Bundle bundle) {
        return new DeliverableAsyncLoader(getActivity()) {
            @Override
            public final Object loadInBackground() {
                List allExercises;
                switch (VideoBrowserFragment.this.filter) {
                    case 1:
                        allExercises = ContentProviderManager.getInstance(getContext()).getFavoriteExercises();
                        break;
                    case 2:
                        // Filters 2 to 4 map to categories 1 to 3.
                        allExercises = ContentProviderManager.getInstance(getContext()).getExercisesByCategory(1);
                        break;
                    case 3:
                        allExercises = ContentProviderManager.getInstance(getContext()).getExercisesByCategory(2);
                        break;
                    case 4:
                        allExercises = ContentProviderManager.getInstance(getContext()).getExercisesByCategory(3);
                        break;
                    default:
                        allExercises = ContentProviderManager.getInstance(getContext()).getAllExercises();
                        break;
                }
                // Sorting here is required: onLoadFinished opens a new header every time the
                // difficulty changes, so unsorted input would repeat headers.
                Collections.sort(allExercises, VideoBrowserFragment.this.exerciseComparator);
                return allExercises;
            }
        };
    }

    /**
     * Replaces the adapter's data, then sets the download button, the lock icons, the service bind
     * and the help text.
     */
    public void onLoadFinished(Loader loader, Object obj) {
        List<Exercise> list = (List) obj;
        ExerciseVideoAdapter exerciseVideoAdapter = this.adapter;
        List<ExerciseVideoAdapter.HeaderItem> list2 = new ArrayList<>();
        exerciseVideoAdapter.exercises = list;
        // Starting at -1 makes the first exercise always open a header; with difficulties
        // 1,1,2,3,3 the headers are (0,1), (2,2) and (3,3).
        int i = -1;
        // one header per difficulty level, the list is sorted by difficulty
        for (int i2 = 0; i2 < list.size(); i2++) {
            Exercise exercise = (Exercise) list.get(i2);
            if (exercise.getDifficulty() != i) {
                i = exercise.getDifficulty();
                list2.add(new ExerciseVideoAdapter.HeaderItem(i2, i));
            }
        }
        exerciseVideoAdapter.setHeaders(list2);
        // The index is rebuilt after exercises is replaced so id lookups in onFileCompleted match
        // the new positions.
        exerciseVideoAdapter.exerciseIndex = ExerciseVideoAdapter.buildIndex(exerciseVideoAdapter.exercises);
        exerciseVideoAdapter.notifyDataSetChanged();
        if (this.listener != null) {
            this.downloadAllButton.setVisibility(View.GONE);
        } else if (this.downloadingAll) {
            this.downloadAllButton.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the button shows only if at least one video is missing; an empty list
            // counts as all downloaded and hides it.
            boolean z = true;
            for (Exercise exercise2 : list) {
                if (!exercise2.getVideoFile().isDownloaded()) {
                    z = false;
                    break;
                }
            }
            if (z) {
                this.downloadAllButton.setVisibility(View.GONE);
            } else {
                this.downloadAllButton.setVisibility(View.VISIBLE);
            }
        }
        setFullVersion(isPro());
        if (this.listener == null && !this.bound) {
            // A null list starts the service without adding files and binds it, so this fragment
            // receives callbacks for downloads already running.
            startDownload(null);
        }
        // The help view appears only for the favorites filter when it yields no exercises.
        this.helpView.setVisibility((this.filter == 1 && this.adapter.exercises.size() <= 0) ? View.VISIBLE : View.GONE);
        getActivity().invalidateOptionsMenu();
        // Binding completes asynchronously, so right after the first bind bound may still be false
        // and this step is skipped until a later load.
        if (this.bound) {
            this.adapter.setVideoFiles(this.download.getDownloadList());
        }
    }

    public void onLoaderReset(Loader loader) {
    }

    /**
     * Starts the download service with notification texts and an optional list of videos, then
     * binds to it if not already bound.
     */
    private void startDownload(ArrayList<VideoFile> arrayList) {
        ProgressBarNotification.ProgressBarNotificationTexts progressBarNotificationTexts = new ProgressBarNotification.ProgressBarNotificationTexts();
        progressBarNotificationTexts.canceledTitle = getString(R.string.download_video);
        progressBarNotificationTexts.canceledText = getString(R.string.canceled);
        progressBarNotificationTexts.downloadingTitle = getString(R.string.download_video);
        progressBarNotificationTexts.downloadingText = getString(R.string.downloading);
        progressBarNotificationTexts.completeTitle = getString(R.string.download_video);
        progressBarNotificationTexts.completeText = getString(R.string.download_complete);
        progressBarNotificationTexts.failedTitle = getString(R.string.download_video);
        progressBarNotificationTexts.failedText = getString(R.string.download_failed);
        // The intent carries storage credentials and bucket, the notification texts and
        // BaseActivity4 as the activity class handed to the service.
        Intent createStartIntent = AmazonDownload.createStartIntent(getActivity(), "YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY", "YOUR_S3_BUCKET", progressBarNotificationTexts, BaseActivity4.class);
        if (arrayList != null) {
            // The list is attached only when given; startDownload(null) starts and binds without
            // adding files.
            createStartIntent.putParcelableArrayListExtra("currentDownloadList", arrayList);
        }
        getActivity().startService(createStartIntent);
        if (!this.bound) {
            // The service is started before it is bound, so it keeps running after this fragment
            // unbinds; flag 1 is BIND_AUTO_CREATE.
            getActivity().bindService(createStartIntent, this.serviceConnection, 1);
        }
    }

    /**
     * Updates the lock icons on the download button and filter tabs, and the adapter's unlocked
     * flag, to match full or lite access.
     */
    public void setFullVersion(boolean z) {
        super.setFullVersion(z);
        if (this.downloadAllText != null) {
            this.downloadAllLockIcon.setVisibility(z ? View.GONE : View.VISIBLE);
        }
        // i is 1 when locked and 0 when unlocked, so the lock icons show only for the lite
        // version.
        int i = 1;
        if (z) {
            i = 0;
        }
        if (this.filterView != null) {
            this.filterView.findViewById(R.id.video_browser_filter_category1_lock).setVisibility(i != 0 ? View.VISIBLE : View.GONE);
            this.filterView.findViewById(R.id.video_browser_filter_category2_lock).setVisibility(i != 0 ? View.VISIBLE : View.GONE);
            this.filterView.findViewById(R.id.video_browser_filter_category3_lock).setVisibility(i != 0 ? View.VISIBLE : View.GONE);
            this.filterView.findViewById(R.id.video_browser_filter_favorite_lock).setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        }
        if (this.adapter != null) {
            ExerciseVideoAdapter exerciseVideoAdapter = this.adapter;
            exerciseVideoAdapter.allUnlocked = z;
            exerciseVideoAdapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The "all" filter is free; other filters pass through applyFilter, which requires pro, and
     * the download-all button toggles between starting and cancelling a bulk download.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_browser_filter_all:
                this.filter = 0;
                selectFilter(view);
                return;
            case R.id.video_browser_filter_category1:
                applyFilter(view, 2);
                return;
            case R.id.video_browser_filter_category2:
                applyFilter(view, 3);
                return;
            case R.id.video_browser_filter_category3:
                applyFilter(view, 4);
                return;
            case R.id.video_browser_filter_favorite:
                applyFilter(view, 1);
                return;
            case R.id.video_browser_button_download_all:
                if (isPro()) {
                    // Cancel runs only with a bulk download running and a live bind; if
                    // downloadingAll is true without a bind, the click starts a new download
                    // instead.
                    if (this.downloadingAll && this.bound) {
                        this.download.cancel();
                        this.downloadAllText.setText(getActivity().getString(R.string.download_all));
                        boolean z = true;
                        // Resets every exercise's progress to -1 and checks whether all videos are
                        // already downloaded, in which case the button is hidden.
                        for (Exercise exercise : this.adapter.exercises) {
                            this.adapter.updateDownloadProgress(exercise.getId(), -1);
                            if (!exercise.getVideoFile().isDownloaded()) {
                                z = false;
                            }
                        }
                        if (z) {
                            this.downloadAllButton.setVisibility(View.GONE);
                        }
                    } else {
                        this.downloadAllText.setText(getActivity().getString(R.string.cancel_download));
                        // Only the missing videos are queued, and each one is shown at progress 0
                        // right away, before the service reports.
                        ArrayList missingVideos = getMissingVideos();
                        startDownload(missingVideos);
                        Iterator it = missingVideos.iterator();
                        while (it.hasNext()) {
                            this.adapter.updateDownloadProgress(((VideoFile) it.next()).exerciseId, 0);
                        }
                    }
                    return;
                }
                // Non-pro users get an upsell report and the purchase flow instead of a download.
                ProjectConfiguration.getInstance().getTrackingReporter().trackUpsell(getActivity(), "video_browser_download_all");
                launchPurchase();
                return;
            default:
                return;
        }
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The filter menu item exists only in browser mode.
        if (this.listener == null) {
            menuInflater.inflate(R.menu.menu_video_browser, menu);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.menu_videbrowser_filter) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The filter panel toggles only when the list has items; the item is still consumed and
        // returns true.
        if (this.adapter.exercises.size() > 0) {
            ExpandCollapseAnimation expandCollapseAnimation = this.filterPanel;
            // Flipping reverse before starting makes each tap alternate between opening and
            // closing the panel.
            expandCollapseAnimation.reverse = !expandCollapseAnimation.reverse;
            this.rootView.startAnimation(this.filterPanel);
        }
        return true;
    }

    /**
     * Locked filters send non-pro users to the purchase flow and leave the current filter
     * unchanged.
     */
    private void applyFilter(View view, int i) {
        if (!isPro()) {
            ProjectConfiguration.getInstance().getTrackingReporter().trackUpsell(getActivity(), "video_browser_filter");
            launchPurchase();
            return;
        }
        this.filter = i;
        selectFilter(view);
    }

    /**
     * Moves the selected state to the tapped tab and reloads the list for the new filter value.
     */
    private void selectFilter(View view) {
        if (this.selectedFilterView != null) {
            this.selectedFilterView.setSelected(false);
        }
        this.selectedFilterView = view;
        view.setSelected(true);
        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Collects the video files of the shown exercises that are not downloaded; it covers only the
     * current filtered list, not all exercises.
     */
    public final ArrayList<VideoFile> getMissingVideos() {
        ArrayList<VideoFile> arrayList = new ArrayList();
        for (Exercise exercise : this.adapter.exercises) {
            if (!exercise.getVideoFile().isDownloaded()) {
                arrayList.add(exercise.getVideoFile());
            }
        }
        return arrayList;
    }

    // orders exercises by difficulty, then by name
    final class ExerciseComparator implements Comparator {
        private ExerciseComparator() {
        }

        @Override
        public final int compare(Object o1, Object o2) {
            Exercise exercise = (Exercise) o1;
            Exercise exercise1 = (Exercise) o2;
            int i;
            // Subtracting difficulties gives the sign for the order; difficulty 2 against 3 gives
            // -1, so the easier exercise comes first.
            if ((i = exercise.getDifficulty() - exercise1.getDifficulty()) != 0) {
                return i;
            }
            // Equal difficulties fall back to String.compareTo on names, which is case-sensitive.
            return exercise.getName().compareTo(exercise1.getName());
        }
    }
}
