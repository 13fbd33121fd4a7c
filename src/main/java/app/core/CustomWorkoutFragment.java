/*
 * Lists the user's custom workouts, loaded in the background from ContentProviderManager, and
 * shows the selected workout's name, duration and summary in a header. onCreateView wires the
 * views and starts loader 0, and onResume and each deletion restart it. onLoadFinished either
 * shows the help view or builds a new CustomWorkoutAdapter, preselects the workout id remembered
 * in session preferences, and hands over to selectWorkout, which writes the chosen id back. The
 * start button branches on isPro() and on whether every exercise video is downloaded. EventBus
 * registration and the media-route callback are paired between onStart and onStop.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.sixpack.remote.cast.PresentationService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomWorkoutFragment extends AdSupportFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener, AdapterView.OnItemClickListener, CustomWorkoutAdapter.DayEditListener {
    /**
     * Replaced by a new instance on every non-empty load. Its trainingDays, selectedView and
     * selectedPosition fields are read and written directly from this fragment.
     */
    CustomWorkoutAdapter adapter;
    ListView listView;
    private WorkoutMediaRouteHelper castHelper;
    private View helpView;
    private View listLayout;
    private TextView startText;
    private ImageView unlockIcon;
    /**
     * Set in onCreateContextMenu and read in onContextItemSelected, so the delete action acts on
     * the row that opened the menu.
     */
    private TrainingDay longPressedDay;
    private TrainingDay selectedDay;
    private View startButton;
    private TextView titleText;
    private WorkoutSummaryView workoutView;
    private TextView durationText;
    /**
     * The same list that is handed to the adapter. Context-menu positions index into it after the
     * header offset is removed.
     */
    private List<TrainingDay> trainingDays;
    private View rootView;

    /**
     * Expects an adapter index with header rows already subtracted. Storing the id in session
     * preferences is what lets the next load preselect this workout again. The duration is divided
     * by 1000 before formatting, so 754000 becomes 754 seconds and displays as "12:34".
     */
    private void selectWorkout(int position) {
        this.selectedDay = this.adapter.trainingDays.get(position);
        // The shared preferences holder is created on first use. The same lazy pattern repeats
        // wherever PreferenceHolder or SettingsHolder is read.
        if (PreferenceHolder.sessionPreferences == null) {
            PreferenceHolder.sessionPreferences = new SessionPreferences();
        }
        PreferenceHolder.sessionPreferences.lastCustomWorkout.set(Integer.valueOf(this.selectedDay.getTrainingDayId()));
        CustomWorkoutAdapter customWorkoutAdapter = this.adapter;
        // Clear the highlight of the previously selected row
        if (customWorkoutAdapter.selectedView != null) {
            View view = customWorkoutAdapter.selectedView;
            // setBackground exists from API 16. Older devices use the deprecated
            // setBackgroundDrawable to drop the highlight.
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(null);
            } else {
                view.setBackgroundDrawable(null);
            }
            customWorkoutAdapter.selectedView = null;
        }
        // After the position changes, notifyDataSetChanged makes the adapter rebind its rows so
        // the new row can be highlighted.
        customWorkoutAdapter.selectedPosition = position;
        customWorkoutAdapter.notifyDataSetChanged();
        this.startText.setText(getString(R.string.start_custom_workout, this.selectedDay.getName()));
        this.titleText.setText(this.selectedDay.getName());
        this.durationText.setText(DateUtils.formatElapsedTime(this.selectedDay.getTrainingDayDuration() / 1000));
        this.workoutView.setTrainingDay(this.selectedDay);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Without this call the options menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_workout_start:
                if (isPro()) {
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    // With no workout selected, a pro user's tap does nothing.
                    if (this.selectedDay != null) {
                        // Collect exercises whose video is not available yet
                        for (TrainingSet trainingSet : this.selectedDay.getTrainingSets()) {
                            if (!trainingSet.getExercise().getVideoFile().isDownloaded()) {
                                arrayList.add(Integer.valueOf(trainingSet.getExercise().getId()));
                            }
                        }
                        // If at least one video is not downloaded, the missing exercise ids and
                        // the day id go to WorkoutSessionActivity. Only when every video is
                        // present does the tap open WorkoutEditActivity.
                        if (arrayList.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putIntegerArrayList("exercise_id_list", arrayList);
                            bundle.putInt("training_day_id", this.selectedDay.getTrainingDayId());
                            Intent intent = IntentFactory.createIntentWithHomeAsUp(getActivity(), WorkoutSessionActivity.class, false);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WorkoutEditActivity.class);
                        intent.putExtra("training_day_id", this.selectedDay.getTrainingDayId());
                        startActivity(intent);
                        return;
                    }
                    return;
                }
                // When isPro() returns false, the purchase start is reported under
                // "custom_workout" before launchPurchase is called.
                ProjectConfiguration.getInstance().getTrackingReporter().reportPurchaseStart(getActivity(), "custom_workout");
                launchPurchase();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.floating_menu_custom_workout_delete:
                // After the deletion, restarting loader 0 reloads the list. onLoadFinished then
                // repeats the preselection, falling back to the first row if the deleted workout
                // was the remembered one.
                ContentProviderManager.getInstance(getActivity()).deleteCustomWorkout(this.longPressedDay.getTrainingDayId());
                getLoaderManager().restartLoader(0, null, this);
                return true;
            default:
                return super.onContextItemSelected(menuItem);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        MenuInflater menuInflater = getActivity().getMenuInflater();
        // The menu position counts header rows, so one is subtracted when a header is present.
        // With one header, position 1 maps to trainingDays index 0.
        int i = ((AdapterView.AdapterContextMenuInfo) contextMenuInfo).position;
        if (this.listView.getHeaderViewsCount() > 0) {
            i--;
        }
        this.longPressedDay = this.trainingDays.get(i);
        contextMenu.setHeaderTitle(this.longPressedDay.getName());
        menuInflater.inflate(R.menu.floating_menu_custom_workout, contextMenu);
    }

    @Override
    public Loader<List<TrainingDay>> onCreateLoader(int i, Bundle bundle) {
        // getCustomWorkouts runs on the loader's background thread, and its result arrives in
        // onLoadFinished on the main thread.
        return new DeliverableAsyncLoader(getActivity()) {
            @Override
            public final Object loadInBackground() {
                return ContentProviderManager.getInstance(getContext()).getCustomWorkouts();
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_custom_workout, menu);
        // castHelper is only created on API 19 and above, so on older devices the media-route item
        // gets no route selector.
        if (this.castHelper != null) {
            WorkoutMediaRouteHelper workoutMediaRouteHelper = this.castHelper;
            MenuItem findItem = menu.findItem(R.id.menu_media_route);
            if (findItem != null) {
                ((MediaRouteActionProvider) MenuItemCompat.getActionProvider(findItem)).setRouteSelector(workoutMediaRouteHelper.routeSelector);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated fresh on every call, using the container for layout parameters
        // without attaching to it.
        this.rootView = layoutInflater.inflate(R.layout.fragment_custom_workout, viewGroup, false);
        this.listView = (ListView) this.rootView.findViewById(R.id.include_workout_list_list);
        this.helpView = this.rootView.findViewById(R.id.custom_workout_help);
        this.startButton = this.rootView.findViewById(R.id.custom_workout_start);
        this.startText = (TextView) this.rootView.findViewById(R.id.custom_workout_start_text);
        this.unlockIcon = (ImageView) this.rootView.findViewById(R.id.custom_workout_start_unlock);
        this.listLayout = this.rootView.findViewById(R.id.custom_workout_list_layout);
        // When the inflated layout already contains the header, it is used in place. Otherwise a
        // separate header is inflated and added to the list, which shifts every list position by
        // one.
        View findViewById = this.rootView.findViewById(R.id.include_workout_list_head);
        if (findViewById == null) {
            findViewById = layoutInflater.inflate(R.layout.include_workout_header, (ViewGroup) null, false);
            this.listView.addHeaderView(findViewById);
        }
        // The title, duration and summary views are looked up inside whichever header was chosen
        // above.
        this.workoutView = (WorkoutSummaryView) findViewById.findViewById(R.id.custom_workout_workout);
        this.titleText = (TextView) findViewById.findViewById(R.id.custom_workout_title);
        this.durationText = (TextView) findViewById.findViewById(R.id.custom_workout_duration);
        this.startButton.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        registerForContextMenu(this.listView);
        // This listener runs on every layout pass. It keeps the title from overlapping the
        // duration label as widths change.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Once the fragment is detached the listener unregisters itself and stops.
                if (!CustomWorkoutFragment.this.isAdded()) {
                    ViewTreeObserver viewTreeObserver = CustomWorkoutFragment.this.rootView.getViewTreeObserver();
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                    } else {
                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                    }
                    return;
                }
                // Leave room for the duration label plus an 8dp gap
                int measuredWidth = (int) (CustomWorkoutFragment.this.rootView.getMeasuredWidth() - CustomWorkoutFragment.this.rootView.findViewById(R.id.custom_workout_duration).getMeasuredWidth() - CustomWorkoutFragment.this.getResources().getDisplayMetrics().density * 8.0f);
                // Before API 16 there is no getMaxWidth, so the current width is compared instead.
                // Below API 15 the width is also set explicitly.
                if ((Build.VERSION.SDK_INT >= 16 ? CustomWorkoutFragment.this.titleText.getMaxWidth() : CustomWorkoutFragment.this.titleText.getWidth()) != measuredWidth) {
                    CustomWorkoutFragment.this.titleText.setMaxWidth(measuredWidth);
                    if (Build.VERSION.SDK_INT < 15) {
                        CustomWorkoutFragment.this.titleText.setWidth(measuredWidth);
                    }
                }
            }
        });
        // initLoader reuses loader 0 if it already exists, and onResume restarts it anyway.
        getLoaderManager().initLoader(0, null, this);
        return this.rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PresentationService presentationService) {
        // Any PresentationService event triggers a new WorkoutStateEvent(0).
        EventBus.getDefault().post(new WorkoutStateEvent(0));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Taps on header rows are ignored. When a header exists, the list scrolls to the top so
        // the updated header summary is visible.
        int headerViewsCount = this.listView.getHeaderViewsCount();
        if (i < headerViewsCount) {
            return;
        }
        selectWorkout(i - headerViewsCount);
        if (headerViewsCount > 0) {
            this.listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        List list = (List) data;
        // A null or empty result shows the help view and leaves trainingDays and the adapter as
        // they were.
        if (list == null || list.size() <= 0) {
            this.helpView.setVisibility(View.VISIBLE);
            this.listLayout.setVisibility(View.GONE);
        } else {
            this.helpView.setVisibility(View.GONE);
            this.listLayout.setVisibility(View.VISIBLE);
            this.trainingDays = list;
            this.adapter = new CustomWorkoutAdapter(getActivity(), list);
            this.adapter.dayEditListener = this;
            CustomWorkoutAdapter customWorkoutAdapter = this.adapter;
            if (PreferenceHolder.sessionPreferences == null) {
                PreferenceHolder.sessionPreferences = new SessionPreferences();
            }
            int intValue = PreferenceHolder.sessionPreferences.lastCustomWorkout.get().intValue();
            // Preselect the last used workout, falling back to the first one
            boolean z = false;
            int i = 0;
            // A linear search matches the remembered id. For example, ids [5, 9, 12] with 9 stored
            // select position 1. An id that is no longer present falls through to position 0.
            while (true) {
                if (i >= customWorkoutAdapter.trainingDays.size()) {
                    break;
                } else if (customWorkoutAdapter.trainingDays.get(i).getTrainingDayId() == intValue) {
                    if (customWorkoutAdapter.selectedView != null) {
                        View view = customWorkoutAdapter.selectedView;
                        if (Build.VERSION.SDK_INT >= 16) {
                            view.setBackground(null);
                        } else {
                            view.setBackgroundDrawable(null);
                        }
                        customWorkoutAdapter.selectedView = null;
                    }
                    customWorkoutAdapter.selectedPosition = i;
                    customWorkoutAdapter.notifyDataSetChanged();
                    z = true;
                    break;
                } else {
                    i++;
                }
            }
            if (!z) {
                if (customWorkoutAdapter.selectedView != null) {
                    View view = customWorkoutAdapter.selectedView;
                    if (Build.VERSION.SDK_INT >= 16) {
                        view.setBackground(null);
                    } else {
                        view.setBackgroundDrawable(null);
                    }
                    customWorkoutAdapter.selectedView = null;
                }
                customWorkoutAdapter.selectedPosition = 0;
                customWorkoutAdapter.notifyDataSetChanged();
            }
            // selectWorkout runs after the adapter is attached. In the fallback case this also
            // stores the first workout's id as the new remembered one.
            this.listView.setAdapter(this.adapter);
            selectWorkout(this.adapter.selectedPosition);
            // Without a list header, the selected row is scrolled into view after 300 ms, ending
            // about a third of the way down the list. The check on the activity skips this if the
            // activity is gone or finishing.
            if (this.listView.getHeaderViewsCount() == 0) {
                this.listView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (CustomWorkoutFragment.this.getActivity() != null && !CustomWorkoutFragment.this.getActivity().isFinishing()) {
                            if (Build.VERSION.SDK_INT >= 11) {
                                CustomWorkoutFragment.this.listView.smoothScrollToPositionFromTop(CustomWorkoutFragment.this.adapter.selectedPosition, CustomWorkoutFragment.this.listView.getHeight() / 3);
                                return;
                            }
                            CustomWorkoutFragment.this.listView.smoothScrollToPosition(CustomWorkoutFragment.this.adapter.selectedPosition);
                        }
                    }
                }, 300L);
            }
        }
        // Runs for both empty and non-empty results, so the unlock icon always matches isPro()
        // after a load.
        setFullVersion(isPro());
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_custom_workout_new:
                startActivity(new Intent(getActivity(), CustomWorkoutActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting rather than initialising forces a fresh query, so workouts created or edited
        // elsewhere show up when the fragment resumes.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().reportScreenView(getActivity(), "custom_workout");
        if (this.castHelper != null) {
            WorkoutMediaRouteHelper workoutMediaRouteHelper = this.castHelper;
            // The route callback stays registered only between onStart and onStop, where it is
            // removed.
            workoutMediaRouteHelper.mediaRouter.addCallback(workoutMediaRouteHelper.routeSelector, workoutMediaRouteHelper.routeCallback, 4);
            WorkoutMediaRouteHelper workoutMediaRouteHelper2 = this.castHelper;
            // The helper's intent is replaced with a fresh MainActivity intent. If a remote
            // display service is running, its notification settings are rebuilt from that intent.
            Intent intent = workoutMediaRouteHelper2.intent = new Intent(getActivity(), MainActivity.class);
            CastRemoteDisplayLocalService service = CastRemoteDisplayLocalService.getInstance();
            if (service != null) {
                service.updateNotificationSettings(workoutMediaRouteHelper2.createNotificationSettings(intent));
            }
        }
        // Registration must come before the post so this fragment's own subscriber is active when
        // WorkoutStateEvent(0) is sent.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new WorkoutStateEvent(0));
    }

    @Override
    public void onStop() {
        // Unregistering first stops events from reaching the fragment while it is stopped.
        EventBus.getDefault().unregister(this);
        if (this.castHelper != null) {
            WorkoutMediaRouteHelper workoutMediaRouteHelper = this.castHelper;
            workoutMediaRouteHelper.mediaRouter.removeCallback(workoutMediaRouteHelper.routeCallback);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Below API 19 castHelper stays null, and every cast-related step in this class is
        // skipped.
        if (Build.VERSION.SDK_INT >= 19) {
            this.castHelper = new WorkoutMediaRouteHelper(getActivity(), new Intent(getActivity(), MainActivity.class));
        }
    }

    @Override
    public void setFullVersion(boolean z) {
        super.setFullVersion(z);
        // startText and unlockIcon are assigned together in onCreateView, so a null startText
        // means the views are not created yet.
        if (this.startText != null) {
            this.unlockIcon.setVisibility(z ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onEditRequested(TrainingDay trainingDay) {
        Intent intent = new Intent(getActivity(), CustomWorkoutActivity.class);
        intent.putExtra("TRAINING_DAY_ID", trainingDay.getTrainingDayId());
        startActivity(intent);
    }
}
