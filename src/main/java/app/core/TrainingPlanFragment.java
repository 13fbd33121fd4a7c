/*
 * Shows the current day of a workout plan and lets the user start it: the level, progress within
 * the level, an estimated target date, the next workout's date and duration, and one segment per
 * exercise set. onStart calls loadTrainingDay, which reads the stored next training day id from
 * the shared workout preferences. That call fills trainingDayId, trainingDay and trainingProgress,
 * which populateWorkoutLayout, updateProgress and startWorkout then read, so the views bound in
 * onCreateView must exist first. The fragment registers with EventBus in onStart and unregisters
 * in onStop, and a sticky UpdateTrainingPlanEvent triggers a reload. Playlist choice goes through
 * an external music player started for result with request code 2378, and onActivityResult stores
 * the returned playlist in app preferences.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.container.TrainingProgress;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.data.trainingplan.TrainingSet;
import com.dradatro.android.sixpack.events.UpdateTrainingPlanEvent;
import com.dradatro.android.sixpack.fragments.TrainingDayChooserFragment;
import com.dradatro.android.sixpack.lite.R;
import com.dradatro.android.sixpack.remote.cast.PresentationService;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainingPlanFragment extends AdSupportFragment implements View.OnClickListener {
	private TextView playlistNameText;
	private View startWorkoutButton;
	private FrameLayout playlistContainer;
	private TextView levelText;
	private TextView dayText;
	private TextView levelDayCountText;
	private TextView targetDateText;
	private TextView nextTrainingLabel;
	private TextView nextWorkoutDateText;
	private TextView nextWorkoutDurationText;
	private ProgressBar levelProgressBar;
	private View rootView;
	private WorkoutSummaryView workoutLayout;

	/**
	 * These three fields are always set together by loadTrainingDay from the stored next training
	 * day id, and every method that reads them assumes that load has already run.
	 */
	private TrainingProgress trainingProgress;
	private int trainingDayId;
	private TrainingDay trainingDay;
	private WorkoutPreferences trainingPlanState;
	private AppPreferences playlistPreferences;
	private SessionPreferences flagPreferences;
	/**
	 * Created only in onViewCreated on API level 19 and above, so every cast-related step checks
	 * it for null first.
	 */
	private WorkoutMediaRouteHelper castController;

	/**
	 * Creates the shared preference holders lazily if they are absent and keeps references to
	 * them, so the playlist and dialog flags read later are the same instances the static holders
	 * expose.
	 */
	public TrainingPlanFragment() {
		if (SettingsHolder.appPreferences == null) {
			SettingsHolder.appPreferences = new AppPreferences();
		}
		playlistPreferences = SettingsHolder.appPreferences;

		if (PreferenceHolder.sessionPreferences == null) {
			PreferenceHolder.sessionPreferences = new SessionPreferences();
		}
		flagPreferences = PreferenceHolder.sessionPreferences;
	}

	/**
	 * Launches the workout screen when every set's exercise video is downloaded; otherwise it
	 * opens the download screen with the ids of the exercises whose videos are missing.
	 */
	private void startWorkout() {
		// For non-pro users above level 1, the current id is written back as the next training day
		// and reloaded, which refreshes trainingDay, trainingProgress and the shown progress
		// before the video check.
		if (!isPro() && trainingProgress.getLevel() > 1) {
			trainingPlanState.nextTrainingDayId.set(trainingDayId);
			loadTrainingDay();
		}

		// One id is added per set with a missing video, so an exercise that appears in two sets is
		// listed twice.
		ArrayList<Integer> exercisesWithMissingVideos = new ArrayList<Integer>();
		for (TrainingSet trainingSet : trainingDay.getTrainingSets()) {
			if (!trainingSet.getExercise().getVideoFile().isDownloaded()) {
				exercisesWithMissingVideos.add(trainingSet.getExercise().getId());
			}
		}

		if (exercisesWithMissingVideos.isEmpty()) {
			Logger.tag(getClass().getSimpleName()).debug("All videos are present -> starting workout");
			// Marks a session as started on the shared tracker, with pausedAt reset to -1, before
			// the workout screen is opened with the day's id.
			if (AdjustTracker.instance == null) {
				AdjustTracker.instance = new AdjustTracker();
			}
			AdjustTracker tracker = AdjustTracker.instance;
			tracker.sessionStarted = true;
			tracker.appSessionPending = true;
			tracker.pausedAt = -1L;
			Intent workoutIntent = new Intent(getActivity(), WorkoutEditActivity.class);
			workoutIntent.putExtra("training_day_id", trainingDay.getTrainingDayId());
			startActivity(workoutIntent);
		} else {
			Logger.tag(getClass().getSimpleName()).debug("Videos are missing -> starting download");
			// The download screen receives the missing exercise ids and trainingDayId as extras,
			// so it knows what to fetch and which day to continue with.
			Bundle args = new Bundle();
			args.putIntegerArrayList("exercise_id_list", exercisesWithMissingVideos);
			args.putInt("training_day_id", trainingDayId);
			Intent intent = IntentFactory.createIntentWithHomeAsUp(getActivity(), WorkoutSessionActivity.class, false);
			intent.putExtras(args);
			startActivity(intent);
		}
	}

	/**
	 * Shows the stored playlist name, or the "no playlist selected" string when the name is null
	 * or empty or the external player is switched off. It does nothing when the playlist view
	 * isn't bound.
	 */
	private void updatePlaylistName() {
		String playlistName = playlistPreferences.playlistName.get();
		if (playlistNameText != null) {
			Boolean useDradatroMusic = playlistPreferences.useDradatroMusic.get();
			if ((playlistName == null) || playlistName.equals("") || !useDradatroMusic) {
				playlistName = getResources().getString(R.string.no_playlist_selected);
			}
			playlistNameText.setText(playlistName);
		}
	}

	/**
	 * Level, day count, progress bar and target date are filled only when the level views exist.
	 * The next-workout label, date and duration are always filled, from trainingPlanState and
	 * trainingDay.
	 */
	private void updateProgress() {
		if (levelText != null) {
			levelText.setText(getString(R.string.training_level, trainingProgress.getLevel()));
			levelDayCountText.setText(getString(R.string.level_day_count, trainingProgress.getTotalDaysInLevel()));
			// Publishes trainingProgress on the default EventBus for any subscriber of that type.
			EventBus.getDefault().post(trainingProgress);

			// The last training day of the current user decides below whether the bar shows a
			// completed level.
			long userId = SsoSession.getInstance().userId.getValue();
			int lastTrainingDayId = ContentProviderManager.getInstance(getActivity()).getLastTrainingDayId(userId);
			TrainingDay lastTrainingDay = ContentProviderManager.getInstance(getActivity()).getTrainingDay(lastTrainingDayId);
			if (PreferenceHolder.workoutPreferences == null) {
				PreferenceHolder.workoutPreferences = new WorkoutPreferences();
			}
			boolean showAllDays = PreferenceHolder.workoutPreferences.userSelectedTrainingDay.get();

			levelProgressBar.setMax(trainingProgress.getTotalDaysInLevel());
			// The bar shows a full level when the user hasn't picked a day manually and the last
			// training day has reached the level's day count; for pro users this only holds when
			// that last day is in level 3. Example: with 20 days in the level and a last day of
			// 20, a non-pro user sees 20 of 20 rather than the current day.
			if (!showAllDays && lastTrainingDay != null &&
					(!isPro() && lastTrainingDay.getDayInLevel() >= trainingProgress.getTotalDaysInLevel() ||
							isPro() && lastTrainingDay.getDayInLevel() >= trainingProgress.getTotalDaysInLevel() && lastTrainingDay.getLevel() == 3)) {
				levelProgressBar.setProgress(trainingProgress.getTotalDaysInLevel());
				dayText.setText(String.format("%d", trainingProgress.getTotalDaysInLevel()));
			} else {
				levelProgressBar.setProgress(trainingProgress.getCurrentDayInLevel());
				dayText.setText(String.format("%d", trainingProgress.getCurrentDayInLevel()));
			}


			// The target date starts at the next training timestamp and adds, in list order, the
			// pause of each day of this level from the current day on. Example: next workout on
			// the 10th, days A (current, pause 2), B (pause 1) and C (last) give the 13th.
			int planId = ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getInitialTrainingPlanGroup();
			List<TrainingDay> tDays = ContentProviderManager.getInstance(getActivity()).getTrainingDays(planId, trainingProgress.getLevel());
			Calendar targetDate = Calendar.getInstance();
			targetDate.setTimeInMillis(trainingPlanState.nextTrainingDayTimestamp.get());
			boolean willBeInCurrentLevel = false;
			// leave the last day of the level out of the estimate
			tDays.remove(tDays.size() - 1);
			for (TrainingDay trainingDay : tDays) {
				// Once the current day is found the flag stays set, so every later day adds its
				// pause too; if the current day isn't in the list, the target equals the next
				// workout date.
				if (willBeInCurrentLevel == false && trainingDay.getTrainingDayId() == trainingDayId) {
					willBeInCurrentLevel = true;
				}
				if (willBeInCurrentLevel) {
					targetDate.add(Calendar.DAY_OF_MONTH, trainingDay.getPause());
				}
			}

			targetDateText.setText(getString(R.string.target_date, DateUtils.formatDateTime(getActivity(), targetDate.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH)));
		}

		nextTrainingLabel.setText(getString(R.string.coming_up_next));
		nextWorkoutDateText.setText(DateUtils.formatDateTime(getActivity(), trainingPlanState.nextTrainingDayTimestamp.get(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_NUMERIC_DATE));
		// The duration in milliseconds is formatted as HH:mm:ss by treating it as a time on the
		// epoch day. Subtracting the zone's raw offset cancels the shift the formatter applies, so
		// 5,400,000 ms shows as 01:30:00.
		final int durationMillis = trainingDay.getTrainingDayDuration();

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		nextWorkoutDurationText.setText(simpleDateFormat.format(new Date(durationMillis - TimeZone.getDefault().getRawOffset())));
	}

	/**
	 * Decides how to pick music from whether the external player package is installed and two
	 * stored dialog flags. From the playlist views (fromMenu false), it opens the player's
	 * playlist screen or, if the player is missing, offers its store page. From the menu, the
	 * flags decide between the player, the fallback launcher and a dialog.
	 */
	private void openMusicPlayer(final Boolean fromMenu) {
		Boolean skipInstallDialog = flagPreferences.skipInstallDialog.get();
		Boolean skipUseDialog = flagPreferences.skipUseDialog.get();
		Boolean useDradatroPlayer = playlistPreferences.useDradatroMusic.get();
		Boolean dradatroPlayerInstalled = false;
		// The player counts as installed when package info can be found for its package name.
		if (PackageChecker.getPackageInfo(getActivity(), "com.dradatro.android.music") != null) {
			dradatroPlayerInstalled = true;
		}

		if (!fromMenu) {
			if (dradatroPlayerInstalled) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setComponent(ComponentName.unflattenFromString("com.dradatro.android.music/com.dradatro.android.music.activity.ExternalPlayListActivity"));
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				// Request code 2378 routes the chosen playlist back through onActivityResult.
				startActivityForResult(i, 2378);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.install_musicplayer_force_message)
						.setTitle(R.string.install_musicplayer_force_title)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://details?id=com.dradatro.android.music"));
								// The store intent is started only if some activity resolves it;
								// otherwise the tap just closes the dialog.
								if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
									startActivity(intent);
								}
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		} else {
			// With the player installed and the use dialog already answered, the stored
			// useDradatroMusic answer picks either the player or the fallback launcher.
			if (dradatroPlayerInstalled && skipUseDialog && useDradatroPlayer) {
				startMusicPlayerActivity();
			} else if (dradatroPlayerInstalled && skipUseDialog && !useDradatroPlayer) {
				MusicPlayerLauncher.launch(getActivity());
			} else if (dradatroPlayerInstalled && !skipUseDialog) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.use_musicplayer_message)
						.setTitle(R.string.use_musicplayer_title)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								flagPreferences.skipUseDialog.set(true);
								playlistPreferences.useDradatroMusic.set(true);
								startMusicPlayerActivity();
							}
						})
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								flagPreferences.skipUseDialog.set(true);
								playlistPreferences.useDradatroMusic.set(false);
								MusicPlayerLauncher.launch(getActivity());
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			} else if (!dradatroPlayerInstalled && skipInstallDialog) {
				MusicPlayerLauncher.launch(getActivity());
			} else if (!dradatroPlayerInstalled && !skipInstallDialog) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(getActivity().getString(R.string.install_musicplayer_message, ThreeDAppsConfiguration.getInstance().getAppname(getActivity())))
						.setTitle(R.string.install_musicplayer_title)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://details?id=com.dradatro.android.music"));
								if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
									startActivity(intent);
								}
							}
						})
						.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Cancelling sets skipInstallDialog, so later menu taps skip this
								// dialog and go straight to the fallback launcher.
								if (fromMenu) {
									flagPreferences.skipInstallDialog.set(true);
									MusicPlayerLauncher.launch(getActivity());
								}
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * Opens the external player's main screen with the same request code, so a playlist chosen
	 * there is also stored by onActivityResult.
	 */
	private void startMusicPlayerActivity() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setComponent(ComponentName.unflattenFromString("com.dradatro.android.music/com.dradatro.android.music.activity.MusicPlayerMainActivity"));
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivityForResult(i, 2378);
	}

	/**
	 * Loads the stored next training day and its progress. On success it rebuilds the segments and
	 * progress views and returns; when no progress exists, it stores a default id and loops to try
	 * again.
	 */
	private void loadTrainingDay() {
		while (true) {
			if (PreferenceHolder.workoutPreferences == null) {
				PreferenceHolder.workoutPreferences = new WorkoutPreferences();
			}
			trainingPlanState = PreferenceHolder.workoutPreferences;
			trainingDayId = trainingPlanState.nextTrainingDayId.get();
			// Both lookups go through the activity's content provider manager, so the fragment
			// must be attached when this runs.
			trainingDay = ContentProviderManager.getInstance(getActivity()).getTrainingDay(trainingDayId);
			trainingProgress = ContentProviderManager.getInstance(getActivity()).getTrainingProgress(trainingDayId);
			ThreeDAppsConfiguration appConfig = (ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance();
			if (trainingProgress != null) {
				// Both calls use views bound in onCreateView, so this branch needs the view
				// hierarchy to exist.
				populateWorkoutLayout();
				updateProgress();
				return;
			} else {
				// no progress for this training day: pick another one and try again
				int newundesiretTDId = appConfig.isGenderIndependent() ? 1
						: !SsoSession.getInstance().gender.getValue().equalsIgnoreCase("M")
						&& !((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).isGenderIndependent() ? 51 : 1;
				// When the configuration is gender independent the stored id becomes 1. Otherwise
				// it becomes 51 for non-male users and 1 for male users, and the lookup is retried.
				trainingPlanState.nextTrainingDayId.set(newundesiretTDId);
			}

		}
	}

	/**
	 * Clears the summary view's segment lists and child views before adding one segment per
	 * training set, so repeated loads don't pile up segments.
	 */
	private void populateWorkoutLayout() {
		workoutLayout.segments.clear();
		workoutLayout.segmentViews.clear();
		workoutLayout.removeAllViews();
		for (TrainingSet trainingSet : trainingDay.getTrainingSets()) {
			workoutLayout.addSegment(trainingSet);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. For code 2378, the returned playlist id and name
		// are stored, and the id defaults to -1 when the extra is absent.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 2378:
					long playlistId = data.getLongExtra("extra_id", -1);
					String playlistName = data.getStringExtra("extra_name");
					playlistPreferences.playlistName.set(playlistName);
					playlistPreferences.playlistId.set(playlistId);

					// A returned playlist id other than -1 also turns on use of the external
					// player; -1 leaves that flag as it was.
					if (playlistId != -1) {
						playlistPreferences.useDradatroMusic.set(true);
					}

					updatePlaylistName();
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The playlist name and its container both open the player in playlist mode. The
		// next-workout date, the duration and the progress container open the training day
		// chooser.
		switch (v.getId()) {
			case R.id.start_music_player:
			case R.id.pick_playlist:
				this.openMusicPlayer(false);
				break;

			case R.id.start_workout:
				ProjectConfiguration.getInstance().getTrackingReporter();
				getActivity();

				startWorkout();
				break;
			case R.id.traning_plan_next_workout_date:
			case R.id.traning_plan_next_workout_duration:
			case R.id.fragment_training_progress_info_container:
				startActivity(IntentFactory.createTitledIntent(getActivity(), TrainingDayChooserFragment.class,
						getString(R.string.menu_select_training_day)));
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
		// this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_training_plan, menu);
		// The cast button gets the helper's route selector only when castController has been
		// created.
		if (castController != null) {
			MenuItem mediaRouteItem = menu.findItem(R.id.menu_media_route);
			if (mediaRouteItem != null) {
				((MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteItem)).setRouteSelector(castController.routeSelector);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_training_plan, container, false);
		startWorkoutButton = rootView.findViewById(R.id.start_workout);
		playlistNameText = (TextView) rootView.findViewById(R.id.start_music_player);
		playlistContainer = (FrameLayout) rootView.findViewById(R.id.pick_playlist);

		levelText = (TextView) rootView.findViewById(R.id.training_plan_level_indicator_level);
		targetDateText = (TextView) rootView.findViewById(R.id.training_plan_level_indicator_target);
		dayText = (TextView) rootView.findViewById(R.id.training_plan_level_indicator_day);
		levelDayCountText = (TextView) rootView.findViewById(R.id.training_plan_level_indicator_daycount);
		nextTrainingLabel = (TextView) rootView.findViewById(R.id.traning_plan_next_workout_next_training);
		nextWorkoutDateText = (TextView) rootView.findViewById(R.id.traning_plan_next_workout_date);
		nextWorkoutDurationText = (TextView) rootView.findViewById(R.id.traning_plan_next_workout_duration);
		levelProgressBar = (ProgressBar) rootView.findViewById(R.id.training_plan_level_indicator_progress);

		rootView.findViewById(R.id.fragment_training_progress_info_container).setOnClickListener(this);

		// Below Lollipop, both progress drawables are tinted with the accent color through an
		// SRC_IN color filter.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			int progressColor = getResources().getColor(R.color.accent);
			levelProgressBar.getProgressDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
			levelProgressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
		}

		// Optional views are null-checked before listeners are attached or the playlist name is
		// shown.
		if (startWorkoutButton != null) {
			startWorkoutButton.setOnClickListener(this);
		}
		if (playlistContainer != null) {
			playlistContainer.setOnClickListener(this);
		}
		if (playlistNameText != null) {
			updatePlaylistName();
		}

		nextWorkoutDateText.setOnClickListener(this);
		nextWorkoutDurationText.setOnClickListener(this);
		workoutLayout = (WorkoutSummaryView) rootView.findViewById(R.id.training_plan_workout_layout);
		// Sets up the banner ad with the configured training-day ad id and starts loading it.
		initAd(rootView, ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getAdIdTrainingDayBanner());
		startAdLoading(rootView);
		// Posted so it runs after layout, when heights are known. If the content is taller than
		// the scroll view, the progress details are hidden and the container padding is removed.
		// If the content minus the container's height still exceeds the scroll view, the workout
		// list's vertical padding is halved: bottom padding 16 becomes 16, 8, 16, 8.
		rootView.post(new Runnable() {
			@Override
			public void run() {
				View scrollView = rootView.findViewById(R.id.fragment_training_plan_scroll);
				View scrollContentView = rootView.findViewById(R.id.fragment_training_plan_scroll_content);
				if (scrollView.getHeight() < scrollContentView.getHeight()) {
					View levelView = rootView.findViewById(R.id.fragment_training_progress_info_container);
					View levelSubView = rootView.findViewById(R.id.fragment_training_progress_info);
					levelSubView.setVisibility(View.GONE);
					levelView.setPadding(0, 0, 0, 0);
					int heightDiff = scrollContentView.getHeight() - levelView.getHeight();
					if (heightDiff > scrollView.getHeight()) {
						int mediumPadding = workoutLayout.getPaddingBottom();
						workoutLayout.setPadding(mediumPadding, mediumPadding / 2, mediumPadding, mediumPadding / 2);
					}
				}
			}
		});
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Sticky, so an update posted while the fragment was stopped arrives when onStart registers.
	 * Removing it keeps it from causing another reload on later registrations.
	 */
	@SuppressWarnings("unused")
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UpdateTrainingPlanEvent updateTrainingPlanEvent) {
		EventBus.getDefault().removeStickyEvent(updateTrainingPlanEvent);
		loadTrainingDay();
	}

	/**
	 * Answers a posted PresentationService with a WorkoutStateEvent of 0, the same event onStart
	 * sends after registering.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PresentationService presentationService) {
		EventBus.getDefault().post(new WorkoutStateEvent(0));
	}

	/**
	 * The menu offers the same workout start as the button, but opens music with fromMenu true, so
	 * the flag-driven dialogs apply.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_training_plan_start_training:
				startWorkout();
				return true;
			case R.id.menu_training_plan_music:
				openMusicPlayer(true);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Refreshes the playlist name, picking up changes made while another screen was in front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updatePlaylistName();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports one of two screen views depending on whether the session flag marks a return
		// from a workout, then clears the flag so the next start reports the plain screen.
		if (PreferenceHolder.sessionPreferences == null) {
			PreferenceHolder.sessionPreferences = new SessionPreferences();
		}
		if (PreferenceHolder.sessionPreferences.isAfterWorkout.get()) {
			((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().reportScreenView(getActivity(), "trainingplan_after_activity");
			if (PreferenceHolder.sessionPreferences == null) {
				PreferenceHolder.sessionPreferences = new SessionPreferences();
			}
			PreferenceHolder.sessionPreferences.isAfterWorkout.set(false);
		} else {
			((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().reportScreenView(getActivity(), "trainingplan");
		}

		// workoutLayout is null until onCreateView has run, hence the check.
		if (workoutLayout != null) {
			workoutLayout.segments.clear();
			workoutLayout.segmentViews.clear();
			workoutLayout.removeAllViews();
		}
		loadTrainingDay();


		// Registers the route callback for the cast selector and, if the remote display service is
		// running, points its notification at MainActivity.
		if (castController != null) {
			castController.mediaRouter.addCallback(castController.routeSelector, castController.routeCallback, 4);
			Intent notificationIntent = castController.intent = new Intent(getActivity(), MainActivity.class);
			CastRemoteDisplayLocalService castService = CastRemoteDisplayLocalService.getInstance();
			if (castService != null) {
				castService.updateNotificationSettings(castController.createNotificationSettings(notificationIntent));
			}
		}
		// Registering after loadTrainingDay means a pending sticky UpdateTrainingPlanEvent,
		// delivered on register, reloads once more.
		EventBus.getDefault().register(this);

		EventBus.getDefault().post(new WorkoutStateEvent(0));
	}

	@Override
	public void onStop() {
		// Undoes the EventBus registration and the route callback added in onStart.
		EventBus.getDefault().unregister(this);
		if (castController != null) {
			castController.mediaRouter.removeCallback(castController.routeCallback);
		}
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The cast helper exists only on API 19 and above; all later cast use checks
		// castController for null.
		if (Build.VERSION.SDK_INT >= 19) {
			//media cast
			castController = new WorkoutMediaRouteHelper(getActivity(), new Intent(getActivity(), MainActivity.class));
		}
	}
}
