/*
 * Shows the summary screen after a workout session: repetitions, heart count, duration, an
 * optional extra-mile total, a feeling choice, a note, a photo and the next reminder. onCreateView
 * finds the views and calls readIntentExtras, which fills them from the activity's intent and
 * starts the extra-mile loader. onActivityCreated restores the user's state and reapplies it. The
 * feeling, note and photo fields are shared between the click handlers, the state-saving code and
 * UploadRunnable. finishSession runs from the done button, the done menu item, back and up, and
 * ends the screen after starting a background thread that stores the session details locally and
 * uploads them.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBean;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadResponse;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.webservice.Webservice;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own loader callback for the extra-mile count, click listener for every button,
 * listener for the reminder picker and callback for the photo picker.
 */
public class SessionSummaryFragment extends AdSupportFragment implements LoaderManager.LoaderCallbacks<Integer>, View.OnClickListener, ReminderDialogFragment.ReminderListener, PhotoCallback {

	private static final String TAG = SessionSummaryFragment.class.getSimpleName();

	/**
	 * Selected feeling id, where 0 means none is chosen. The ids 1, 5, 2, 3 and 4 belong to the
	 * five buttons in screen order, so ids and button positions differ.
	 */
	private int feeling = 0;

	private TextView repetitionsView;
	private TextView heartView;
	private TextView durationView;
	private TextView extramilesView;
	private ImageButton photoButton;
	private EditText noteEdit;
	private View extramileContainer;

	/**
	 * Five feeling buttons in screen order. Filled in onCreateView, and indexed only through
	 * setFeelingSelected.
	 */
	private ImageButton[] feelingButtons;
	private Button reminderDateButton;
	private Button reminderButton;

	/**
	 * Shared by the scale-in animations in onCreateView and onLoadFinished.
	 */
	private final Interpolator interpolator = new DecelerateInterpolator();
	/**
	 * Read from the intent and passed on unchanged to TipOfTheDayActivity.
	 */
	private boolean lastLiteDay;

	@Override
	protected Long getReportFragmentId() {
		return 1L;
	}

	/**
	 * Called from the done button, the done menu item, back and up. The upload thread gets the
	 * application context so it can keep running after the activity finishes at the end of this
	 * method.
	 */
	private void finishSession() {
		ProjectConfiguration.getInstance().getTrackingReporter();
		getActivity();

		// saves the session details and uploads them in the background
		new Thread(new UploadRunnable(getActivity().getApplicationContext())).start();

		// Notification preferences are created lazily on first use. The same null check appears
		// wherever this class reads them.
		if (PreferenceHolder.notificationPreferences == null) {
			PreferenceHolder.notificationPreferences = new NotificationPreferences();
		}
		NotificationPreferences notificationPreferences = PreferenceHolder.notificationPreferences;
		// Only the reminder for the kind of workout just finished is rescheduled, and only while
		// that reminder is enabled.
		if (customWorkout) {
			if (notificationPreferences.notificationCWEnabled.get().booleanValue() != false) {
				NotificationRescheduler.rescheduleCustomWorkoutNotification(getActivity().getApplicationContext());
			}
		} else {
			if (notificationPreferences.notificationEnabled.get().booleanValue() != false) {
				NotificationRescheduler.rescheduleTrainingNotification(getActivity().getApplicationContext());
			}
		}

		// The tip screen is started before the optional sharing screen, so the sharing screen is
		// the one launched last.
		Intent intent = new Intent(getActivity(), TipOfTheDayActivity.class);
		intent.putExtra("lastLiteDay", lastLiteDay);
		startActivity(intent);

		if (SettingsHolder.appPreferences == null) {
			SettingsHolder.appPreferences = new AppPreferences();
		}
		// Sharing opens automatically only if the user chose to always open it and the single
		// sign-on session is valid.
		if (SettingsHolder.appPreferences.alwaysOpenSharingView.get().booleanValue() != false && SsoSession.isSessionValid(getActivity())) {
			shareSession();
		}

		PushwooshTracker.refreshUserTags();

		// The upload thread has already been started, so finishing here does not stop the save.
		getActivity().finish();
	}

	/**
	 * Local id of the session from the intent. UploadRunnable uses it to update the local row and
	 * build the upload request.
	 */
	private int sessionId;
	/**
	 * Session length from the intent. It is shown as "mm:ss" and cast to int for the sharing
	 * events.
	 */
	private long duration;
	private View rootView;

	/**
	 * Chooses between the custom-workout and training-plan paths for reminders, sharing and the
	 * extras that are read.
	 */
	private boolean customWorkout;
	private String note;

	/**
	 * Builds the sharing payload from state readIntentExtras has set. It only makes sense after
	 * the views and extras are ready.
	 */
	private void shareSession() {

		EntryData entryData;
		int appSportType = ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getDefaultSportType();
		ImageOptions imageOptions = new ImageOptions();
		SessionSummaryFragment sessionSummaryFragment = this;
		// Custom workouts are described by name, while plan sessions are described by level and
		// day within the level. Both carry the exercise count and the duration.
		if (customWorkout != false) {
			entryData = new CustomWorkoutEvent(sessionSummaryFragment.exercises, workoutName, (int) sessionSummaryFragment.duration);
		} else {
			entryData = new TrainingPlanEvent(trainingPlanLevel, sessionSummaryFragment.trainingDdayInLevel, sessionSummaryFragment.exercises, (int) sessionSummaryFragment.duration);
		}
		entryData.isSelected = true;
		// The feeling id goes into the extras as subjectiveFeelingId; 0 is sent when no feeling
		// was picked.
		entryData.extras.put("subjectiveFeelingId", sessionSummaryFragment.feeling);
		imageOptions.selected = true;
		imageOptions.tag = "";
		imageOptions.loaded = false;

		imageOptions.cropped = true;
		imageOptions.label = noteEdit.getText().toString();
		imageOptions.enabled = true;
		imageOptions.subtitle = getString(com.dradatro.android.sixpack.lite.R.string.share_a_facebook_message);
		imageOptions.fadeIn = true;
		imageOptions.padding = feeling;
		imageOptions.scaleType = ImageView.ScaleType.CENTER_INSIDE;

		// The payload and image options go to SharingActivity as intent extras under these keys.
		Intent i = new Intent(getActivity(), SharingActivity.class);
		i.putExtra("sharingInfo", entryData);
		i.putExtra("extra_landscape_allowed", true);
		i.putExtra("sharingOptions", imageOptions);

		startActivity(i);
	}

	private String workoutName;
	private int exercises;
	private int trainingPlanLevel;
	private int trainingDdayInLevel;

	/**
	 * Time the current photo was picked, or the restored value. It is sent with the photo upload.
	 */
	private long photoTimestamp;
	/**
	 * Picked or restored photo. It may point at a file that no longer exists, so the upload code
	 * checks exists() again.
	 */
	private File photoFile;

	/**
	 * Computes the next reminder time and updates the two reminder buttons to match. For custom
	 * workouts the day is today plus the stored delay. For plan sessions it is the stored next
	 * training day. The hour and minute always come from the stored notification time.
	 */
	private void updateReminderViews() {
		String dateString;
		PreferenceObservable<Boolean> notificationEnabledPreference;
		if (PreferenceHolder.notificationPreferences == null) {
			PreferenceHolder.notificationPreferences = new NotificationPreferences();
		}
		NotificationPreferences notificationPreferences = PreferenceHolder.notificationPreferences;
		// Example: with a delay of 2, now at Monday 18:40 and a stored time of 07:30, the date
		// becomes Wednesday and then 07:30.
		Calendar calNow = Calendar.getInstance();
		Calendar calNextNotification;
		// Calendar field 5 is DAY_OF_MONTH, so the delay is counted in whole days.
		if (customWorkout != false) {
			calNextNotification = notificationPreferences.notificationCWTime.get();
			calNow.add(5, notificationPreferences.notificationCWDelay.get().intValue());
		} else {
			calNextNotification = notificationPreferences.notificationCalendarTime.get();
			if (PreferenceHolder.workoutPreferences == null) {
				PreferenceHolder.workoutPreferences = new WorkoutPreferences();
			}
			calNow.setTimeInMillis(PreferenceHolder.workoutPreferences.nextTrainingDayTimestamp.get().longValue());
		}

		// Fields 11 and 12 are HOUR_OF_DAY and MINUTE. Seconds and milliseconds keep their current
		// values, but they are not shown.
		calNow.set(11, calNextNotification.get(11));
		calNow.set(12, calNextNotification.get(12));

		dateString = DateUtils.formatDateTime(getActivity(), calNow.getTimeInMillis(), 3);
		reminderDateButton.setText(dateString);

		// Custom workouts and plan sessions have separate on/off preferences.
		if (customWorkout != false) {
			notificationEnabledPreference = notificationPreferences.notificationCWEnabled;
		} else {
			notificationEnabledPreference = notificationPreferences.notificationEnabled;
		}
		if (notificationEnabledPreference.get().booleanValue() != false) {
			reminderButton.setText(com.dradatro.android.sixpack.lite.R.string.remind_on);
			// The date is only shown while the reminder is on.
			reminderDateButton.setVisibility(View.VISIBLE);
		} else {
			reminderButton.setText(com.dradatro.android.sixpack.lite.R.string.reminder_off);
			reminderDateButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Called by ReminderDialogFragment after the user picks a time, so the buttons show the new
	 * value.
	 */
	@Override
	public void onReminderSet() {
		updateReminderViews();
	}

	/**
	 * Swaps the icon of the button that belongs to a feeling id. Id 0, or any id outside 1–5,
	 * matches no case, so nothing changes. Example: id 5 selects feelingButtons[1], the second
	 * button on screen.
	 */
	private void setFeelingSelected(int feeling, boolean selected) {
		ImageButton feelingButton = null;
		switch (feeling) {
			case 1: {
				feelingButton = feelingButtons[0];
				break;
			}
			case 5: {
				feelingButton = feelingButtons[1];
				break;
			}
			case 2: {
				feelingButton = feelingButtons[2];
				break;
			}
			case 3: {
				feelingButton = feelingButtons[3];
				break;
			}
			case 4: {
				feelingButton = feelingButtons[4];
			}
		}
		// The null check covers feeling 0 when nothing was chosen yet.
		if (feelingButton != null) {
			feelingButton.setImageResource(FeelingIcons.getFeelingIcon(feeling, selected));
		}
	}

	/**
	 * Returns true so the back press is handled here; finishSession ends the activity itself.
	 */
	@Override
	public boolean onBackPressed() {
		finishSession();
		return true;
	}

	/**
	 * Passes this fragment both as host and as the PhotoCallback that receives the picked photo.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		PhotoPickerLauncher.handleActivityResult(this, requestCode, resultCode, data, this);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Turns on options menu callbacks so onOptionsItemSelected receives the done item.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		setHasOptionsMenu(true);
	}

	@Override
	public boolean onUpPressed() {
		finishSession();
		return true;
	}

	/**
	 * onCreateView has already run readIntentExtras, before the saved fields were restored. So
	 * after restoring note, feeling and photo, readIntentExtras runs again to show them in the
	 * views.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved state exists only after the fragment is recreated. The keys match
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			note = savedInstanceState.getString("note");
			if (note != null) {
				noteEdit.setText(note);
			}
			feeling = savedInstanceState.getInt("feeling", 0);
			// Clearing and then selecting the same id leaves that icon selected. Ids outside 1–5
			// change nothing.
			setFeelingSelected(feeling, false);
			setFeelingSelected(feeling, true);
			String string2 = savedInstanceState.getString("photo");
			if (string2 != null) {
				photoFile = new File(string2);
				photoTimestamp = savedInstanceState.getLong("photoTimestamp");
			}
			// readIntentExtras also reapplies the restored photo and note.
			if (rootView != null) {
				readIntentExtras();
			}
		} else if (!isPro()) {
			// On a first start for non-pro users, one ad rule for after a workout is queued, and
			// the queue is asked to process.
			BehaviourQueueHolder behaviourHandler = getBehaviourHandler();
			SessionCountAdRule sessionCountAdRule = new SessionCountAdRule(getActivity(),
					new LocationAwareLoader(getActivity(),
							new LocationAwareLoader.Config(((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getAdIdAfterWorkoutInterstitial())));

			// The rule is added straight to the handler's pending list before requestProcess
			// starts processing.
			BehaviourQueueHandler queueHandler = behaviourHandler.handler;
			List<BehaviourRule> list = Arrays.asList(sessionCountAdRule);
			queueHandler.pendingRules.addAll(list);
			queueHandler.requestProcess();
		}

		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	/**
	 * Always returns true, so the behaviour rules queued above are evaluated for this screen.
	 */
	@Override
	protected boolean shouldEvaluateRules() {
		return true;
	}

	/**
	 * Reads all session values from the activity intent. Missing extras default to 0 or false, and
	 * plan extras default to -1. It fills the views and then reapplies any note, feeling and photo
	 * already held in the fields.
	 */
	private void readIntentExtras() {
		Intent intent = getActivity().getIntent();
		sessionId = intent.getIntExtra("session_id", 0);
		duration = intent.getLongExtra("duration", 0);
		repetitionsView.setText(Integer.toString(intent.getIntExtra("repetitions", 0)));
		heartView.setText(Integer.toString(intent.getIntExtra("heart", 0)));
		durationView.setText(TimeFormatter.formatValue(Long.valueOf(duration), "mm:ss"));

		// These two flags are set before invalidateOptionsMenu runs, so the rebuilt menu sees
		// them.
		customWorkout = intent.getBooleanExtra("custom_workout", false);
		lastLiteDay = intent.getBooleanExtra("lastLiteDay", false);
		getActivity().invalidateOptionsMenu();
		// The extra-mile row appears only when the intent asks for it. Only then is loader 0
		// started, and its result arrives in onLoadFinished.
		if (intent.getBooleanExtra("extramile", false)) {
			extramileContainer.setVisibility(View.VISIBLE);
			getLoaderManager().initLoader(0, null, this);
		} else {
			extramileContainer.setVisibility(View.GONE);
		}

		if (note != null) {
			noteEdit.setText(note);
		}
		// Restores only ids 1–4. Id 5 is not reselected on this path.
		if (feeling > 0 && feeling <= 4) {
			setFeelingSelected(feeling, false);
			setFeelingSelected(feeling, true);
		}

		// The color filter has a transparent color, and Glide loads the photo into the photo
		// button.
		if (photoFile != null) {
			photoButton.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.OVERLAY));
			Glide.with(this).load(photoFile)
					.into(photoButton);
		}

		// Runs after customWorkout is set, since it chooses which preferences to read.
		updateReminderViews();

		// Only the extras for the current workout kind are read; the other fields keep their
		// previous values.
		if (customWorkout) {
			workoutName = intent.getStringExtra("workoutName");
		} else {
			trainingDdayInLevel = intent.getIntExtra("trainingDdayInLevel", -1);
			trainingPlanLevel = intent.getIntExtra("trainingPlanLevel", -1);
		}
		exercises = intent.getIntExtra("exercises", 0);
	}

	/**
	 * The picker's listener field is not restored when the picker is recreated, so it is
	 * reattached here if a picker with that tag still exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a restored picker has to report back to this fragment again
		ReminderDialogFragment picker = (ReminderDialogFragment) getFragmentManager().findFragmentByTag("ReminderTimePicker");
		if (picker != null) {
			picker.listener = this;
		}
	}

	/**
	 * Only loader id 0 is started, so the id and bundle are ignored.
	 */
	@Override
	public Loader<Integer> onCreateLoader(int i, Bundle bundle) {
		// Counts all extra miles through the content provider on the loader's background thread.
		return new DeliverableAsyncLoader(getActivity()) {
			@Override
			public Object loadInBackground() {
				return ContentProviderManager.getInstance(SessionSummaryFragment.this.getActivity()).getCountTotalExtraMiles();
			}
		};
	}

	/**
	 * Finds the views, sets up the action bar and its custom view, wires the click listeners,
	 * fills the views from the intent and schedules a one-time scale-in animation.
	 */
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		this.rootView = layoutInflater.inflate(com.dradatro.android.sixpack.lite.R.layout.fragment_session_summary, viewGroup, false);
		repetitionsView = (TextView) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_repetitions);
		heartView = (TextView) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_heart);
		durationView = (TextView) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_duration);
		extramilesView = (TextView) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_extramiles);
		photoButton = (ImageButton) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_photo);
		this.noteEdit = (EditText) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_note);
		// Keeps only horizontal padding on the note field.
		int padding = (int) getResources().getDimension(com.dradatro.android.sixpack.lite.R.dimen.padding_edit_text);
		this.noteEdit.setPadding(padding, 0, padding, 0);
		extramileContainer = rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_extramile_container);

		// Five slots filled in screen order. The click handler maps them to feeling ids 1, 5, 2,
		// 3, 4.
		feelingButtons = new ImageButton[5];
		feelingButtons[0] = (ImageButton) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_feeling_1);
		feelingButtons[1] = (ImageButton) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_feeling_2);
		feelingButtons[2] = (ImageButton) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_feeling_3);
		feelingButtons[3] = (ImageButton) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_feeling_4);
		feelingButtons[4] = (ImageButton) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_feeling_5);

		// The click listener goes on the overlay that covers the photo button.
		rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_photo_overlay).setOnClickListener(this);
		int z = 0;
		while (z < feelingButtons.length) {
			feelingButtons[z].setOnClickListener(this);
			++z;
		}

		// The action bar shows only the custom view chosen below, with no title, logo or home
		// icon.
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		// layouts without reminder buttons get them in the action bar instead
		reminderDateButton = (Button) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_reminder_date);
		// Either custom view has a session_summary_done view. That view gets the done listener, so
		// finishing works with both layouts.
		View customNav;
		if (reminderDateButton == null) {
			customNav = layoutInflater.inflate(com.dradatro.android.sixpack.lite.R.layout.actionbar_session_summary_reminder, null);
			reminderButton = (Button) customNav.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_reminder);
			reminderDateButton = (Button) customNav.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_reminder_date);
		} else {
			customNav = layoutInflater.inflate(com.dradatro.android.sixpack.lite.R.layout.actionbar_session_summary_done, null);
			reminderDateButton = (Button) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_reminder_date);
			reminderButton = (Button) rootView.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_reminder);
		}
		customNav.findViewById(com.dradatro.android.sixpack.lite.R.id.session_summary_done).setOnClickListener(this);
		actionBar.setCustomView(customNav);

		// Both reminder buttons exist in either branch, so these calls and updateReminderViews can
		// rely on them.
		reminderDateButton.setOnClickListener(this);
		reminderButton.setOnClickListener(this);

		// Must run after every view above is found, because it writes to them and calls
		// updateReminderViews.
		readIntentExtras();

		// Waits for the first layout pass so the animation starts on views that have been
		// measured.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on the first call so the animation runs only once.
				// API 16 renamed the removal method.
				if (Build.VERSION.SDK_INT >= 16) {
					rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				// All four values start at scale 0. Three grow to full size over 1000 ms here, and
				// the extra-mile value grows in onLoadFinished once its count is known.
				repetitionsView.setScaleX(0.0f);
				repetitionsView.setScaleY(0.0f);
				heartView.setScaleX(0.0f);
				heartView.setScaleY(0.0f);
				durationView.setScaleX(0.0f);
				durationView.setScaleY(0.0f);
				extramilesView.setScaleX(0.0f);
				extramilesView.setScaleY(0.0f);

				repetitionsView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(interpolator).setDuration(1000L);
				heartView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(interpolator).setDuration(1000L);
				durationView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(interpolator).setDuration(1000L);
			}
		});
		return rootView;
	}

	/**
	 * Shows the total extra-mile count and scales it in from the 0 scale set in onCreateView.
	 */
	@Override
	public void onLoadFinished(Loader<Integer> loader, Integer integer) {
		extramilesView.setText(Integer.toString(integer));
		extramilesView.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(interpolator).setDuration(1000L);
	}

	/**
	 * No loader data is held in this class, so there is nothing to release.
	 */
	@Override
	public void onLoaderReset(Loader<Integer> loader) {
	}

	/**
	 * Handles done, the five feeling buttons, the reminder toggle, the reminder time picker and
	 * the photo overlay.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.dradatro.android.sixpack.lite.R.id.session_summary_done: {
				finishSession();
				return;
			}
			// Each feeling case clears the previous icon, selects the new one, then stores the id.
			// Clearing must use the old id, so the field is updated last.
			case com.dradatro.android.sixpack.lite.R.id.session_summary_feeling_1: {
				setFeelingSelected(feeling, false);
				setFeelingSelected(1, true);
				feeling = 1;
				return;
			}
			case com.dradatro.android.sixpack.lite.R.id.session_summary_feeling_2: {
				setFeelingSelected(feeling, false);
				setFeelingSelected(5, true);
				feeling = 5;
				return;
			}
			case com.dradatro.android.sixpack.lite.R.id.session_summary_feeling_3: {
				setFeelingSelected(feeling, false);
				setFeelingSelected(2, true);
				feeling = 2;
				return;
			}
			case com.dradatro.android.sixpack.lite.R.id.session_summary_feeling_4: {
				setFeelingSelected(feeling, false);
				setFeelingSelected(3, true);
				feeling = 3;
				return;
			}
			case com.dradatro.android.sixpack.lite.R.id.session_summary_feeling_5: {
				setFeelingSelected(feeling, false);
				setFeelingSelected(4, true);
				feeling = 4;
				return;
			}
			// Flips the on/off preference for the current workout kind. The reminder is only
			// rescheduled in finishSession.
			case com.dradatro.android.sixpack.lite.R.id.session_summary_reminder: {
				if (PreferenceHolder.notificationPreferences == null) {
					PreferenceHolder.notificationPreferences = new NotificationPreferences();
				}
				NotificationPreferences notificationPreferences = PreferenceHolder.notificationPreferences;
				PreferenceObservable<Boolean> notificationEnabledPreference;
				if (customWorkout) {
					notificationEnabledPreference = notificationPreferences.notificationCWEnabled;
				} else {
					notificationEnabledPreference = notificationPreferences.notificationEnabled;
				}
				// Stores the negated current value.
				notificationEnabledPreference.set(Boolean.valueOf(notificationEnabledPreference.get().booleanValue() == false));

				// Reads the new value back and shows or hides the date button the same way
				// updateReminderViews does.
				if (notificationEnabledPreference.get().booleanValue()) {
					reminderButton.setText(com.dradatro.android.sixpack.lite.R.string.remind_on);
					reminderDateButton.setVisibility(View.VISIBLE);
				} else {
					reminderButton.setText(com.dradatro.android.sixpack.lite.R.string.reminder_off);
					reminderDateButton.setVisibility(View.GONE);
				}
				return;
			}
			// Opens the time picker. show_day is true only for custom workouts.
			case com.dradatro.android.sixpack.lite.R.id.session_summary_reminder_date: {
				boolean customWorkoutEnabled = customWorkout;
				ReminderDialogFragment picker = new ReminderDialogFragment();

				Bundle args = new Bundle();
				args.putBoolean("show_day", customWorkoutEnabled);
				picker.setArguments(args);

				picker.show(this.getActivity().getSupportFragmentManager(), "ReminderTimePicker");
				// The listener is set after show. After the fragment is recreated, onCreate sets
				// it again.
				picker.listener = this;
				return;
			}
			// Starts the photo picker with the choose_photo title and the flag false.
			case com.dradatro.android.sixpack.lite.R.id.session_summary_photo_overlay: {
				String string = getString(com.dradatro.android.sixpack.lite.R.string.choose_photo);
				PhotoPickerLauncher.pickPhoto(this, string, false);
				return;
			}
		}
	}

	/**
	 * The done menu item finishes the session, and every item is still passed to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case com.dradatro.android.sixpack.lite.R.id.menu_session_summary_done:
				finishSession();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Continues a photo action that was waiting for the permission with request code 5050. Denied
	 * or empty results do nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The helper singleton holds which photo action was waiting when the permission was
		// requested.
		CameraPermissionHelper permissionHelper = CameraPermissionHelper.INSTANCE;
		// 0 is PackageManager.PERMISSION_GRANTED. A pending image takes priority, then a pending
		// chooser, and otherwise the camera path.
		if (requestCode == 5050 && grantResults.length > 0 && grantResults[0] == 0) {
			if (permissionHelper.pendingUri == null) {
				if (permissionHelper.pendingDirect) {
					PhotoPickerLauncher.pickPhoto(this, permissionHelper.pendingKey, permissionHelper.pendingFlag);
					return;
				}
				// For the camera path, the pending flag picks request code 7346 or 7345, so
				// onActivityResult can tell the two cases apart.
				boolean chooserFlag = permissionHelper.pendingFlag;
				PhotoPickerLauncher.prepareCapture(getContext());
				// The capture starts only if the helper reports the camera can be used, and only
				// if a capture intent can be created.
				if (CameraPermissionHelper.INSTANCE.requestCameraForFragment(this, false, null, chooserFlag)) {
					Intent intent = PhotoPickerLauncher.createCaptureIntent(getContext());
					if (intent != null) {
						startActivityForResult(intent, chooserFlag ? 7346 : 7345);
					}
				}
				return;
			}
			PhotoPickerLauncher.openImage(getActivity(), permissionHelper.pendingUri, permissionHelper.pendingCallback);
		}
	}

	/**
	 * Takes the file path from the picked URI. An existing file is shown and timestamped. A
	 * missing file shows an error dialog instead.
	 */
	@Override
	public void onPhotoSelected(Uri uri) {
		// The field is set even when the file does not exist. UploadRunnable checks exists() again
		// before using it.
		photoFile = new File(uri.getPath());
		if (photoFile.exists()) {
			photoButton.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.OVERLAY));
			// The disk cache is skipped and there is no animation, so Glide reloads a photo at the
			// same path instead of showing a cached copy.
			Glide.with(this).load(photoFile)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.dontAnimate()
					.into(photoButton);
			// The pick time is stored and later sent as the photo's timestamp in UploadRunnable.
			photoTimestamp = System.currentTimeMillis();
		} else {
			// The dialog is shown only while the activity exists and is not finishing.
			Activity activity = getActivity();
			if (activity != null && !activity.isFinishing()) {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity)
						.setMessage(com.dradatro.android.sixpack.lite.R.string.error_geotag_save_photo)
						.setPositiveButton(com.dradatro.android.sixpack.lite.R.string.ok, null);
				AlertDialog alertDialog = alertBuilder.create();
				if (alertDialog != null && !activity.isFinishing()) {
					alertDialog.show();
				}
			}
		}
	}

	/**
	 * Maximum image size reported to the photo picker. The later upload resizes with the remote
	 * maxGeoImageSize setting instead.
	 */
	@Override
	public int getMaxImageSize() {
		return 1024;
	}

	/**
	 * Saves the note, feeling and photo under the keys onActivityCreated reads.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Creates a bundle when none is passed, so the puts below cannot fail on null.
		if (outState == null) {
			outState = new Bundle();
		}
		outState.putString("note", noteEdit.getText().toString());
		outState.putInt("feeling", feeling);
		// The photo timestamp is saved only together with a photo path.
		if (photoFile != null) {
			outState.putString("photo", photoFile.getAbsolutePath());
			outState.putLong("photoTimestamp", photoTimestamp);
		}

		super.onSaveInstanceState(outState);
	}

	/**
	 * Reports the screen view under session_summary each time the fragment starts.
	 */
	@Override
	public void onStart() {
		super.onStart();
		((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().reportScreenView(getActivity(), "session_summary");
	}

	@Override
	public final String getTrackingPageName() {
		return "";
	}

	/**
	 * Saves the session details locally, then uploads the session and, if there is a photo, the
	 * photo. It runs on a plain thread started by finishSession. It reads the enclosing fragment's
	 * fields, including the note text, when it runs.
	 */
	final class UploadRunnable implements Runnable {

		/**
		 * Application context, used so the upload does not depend on the activity that is
		 * finishing.
		 */
		final Context appContext;

		public UploadRunnable(Context context) {
			appContext = context.getApplicationContext();
		}

		@Override
		public void run() {
			// The local row is updated first, even when no upload follows. A missing or absent
			// photo is stored as an empty path.
			ContentProviderManager.getInstance(appContext).updateAdditionalInfo(sessionId, feeling, noteEdit.getText().toString(),
					photoFile != null && photoFile.exists() ? photoFile.getAbsolutePath() : "", photoTimestamp);

			// The upload happens only with a valid single sign-on session.
			SsoSession ssoInstance = SsoSession.getInstance();
			if (ssoInstance != null && SsoSession.isSessionValid(appContext)) {

				SsoSession ssoSession = SsoSession.getInstance();
				FragmentActivity activity = getActivity();

				CharSequence accessToken = ssoSession.webServiceAccessToken.getValue();
				TextUtils.isEmpty(accessToken != null && accessToken.length() != 0
						? (String) ssoSession.webServiceAccessToken.getValue()
						: DeviceAccountHandler.getInstance(activity).getAccessToken());

				Context context = appContext;
				// Copies the local id so the request is built for the session shown on this
				// screen.
				int sessionId = SessionSummaryFragment.this.sessionId;

				// One callback handles two requests in turn: the session upload, then the optional
				// photo upload it starts.
				Webservice.uploadRunSession(context == null ? null : ContentProviderManager.getInstance(context).getSessionUploadRequest(sessionId), new ResultCallback2() {
					// Switched to true just before the photo upload starts, so its result is
					// logged as a photo and skips the session branch.
					private boolean isPhotoUpload = false;
					// Server id of the uploaded session, or -1 when the response has none. It is
					// distinct from the fragment's local sessionId.
					long sessionId = -1;

					// Failures are only logged; the local row keeps whatever state it had before.
					@Override
					public void onError(int statusCode, Exception e, String result) {
						String logMessage;
						if (isPhotoUpload) {
							logMessage = "Photo Upload Error: ";
						} else {
							logMessage = "Session Upload Error: ";
						}
						Logger.tag(TAG).logError(logMessage);
						Logger.tag(TAG).logError("status: " + statusCode);
						Logger.tag(TAG).logError("Message: " + result);
						Logger.tag(TAG).logException(e, "Exception: ");
					}

					// Clears userSelectedTrainingDay on every success, including the photo upload.
					@Override
					public void onSuccess(int httpStatusCode, Object result) {
						if (PreferenceHolder.workoutPreferences == null) {
							PreferenceHolder.workoutPreferences = new WorkoutPreferences();
						}
						PreferenceHolder.workoutPreferences.userSelectedTrainingDay.set(Boolean.FALSE);
						if (isPhotoUpload) {
							Logger.tag(TAG).logInfo("Photo uploaded successfuly");
						} else {
							Logger.tag(TAG).logInfo("Session uploaded successfuly");
							// Any other result type stops here, so the local row is not marked and
							// no photo is sent.
							if (!(result instanceof RunSessionUploadResponse)) {
								return;
							}
							RunSessionUploadResponse runSession = (RunSessionUploadResponse) result;
							// A missing server id becomes -1. The local row is marked with it, and
							// sharing below is skipped for it.
							sessionId = runSession.getRunSessionId() == null ? -1 : runSession.getRunSessionId();
							// Links the local session to the server id and the server's update
							// time.
							ContentProviderManager.getInstance(appContext).signSuccessfulSessionUpload(SessionSummaryFragment.this.sessionId, sessionId, runSession.getUpdatedAt());
							// The sticky event holds a modifier for later sharing data. It marks
							// the entry unselected and, when the server id is known, adds it as
							// sportSessionId and starts the sharing service.
							ModelHolder eventModelHolder = new ModelHolder(new SharingInfoModifier() {
								@Override
								public void update(EntryData entryData) {
									entryData.isSelected = false;
									if (sessionId != -1) {
										entryData.extras.put("sportSessionId", Long.valueOf(sessionId));
										Intent dradatroIntent = SharingService.createSharingIntent(appContext, entryData);
										appContext.startService(dradatroIntent);
									}
								}
							});
							// Sticky, so a subscriber that registers after this post still
							// receives it.
							EventBus.getDefault().postSticky(eventModelHolder);
							// The photo is sent only after the session upload succeeds, because it
							// needs the server session id.
							if (photoFile != null && photoFile.exists()) {
								if (SettingsHolder.remoteSettings == null) {
									SettingsHolder.remoteSettings = new RemoteSettings();
								}
								// Resizing uses the remote size limit, which is created lazily
								// like the other settings.
								int maxImageSize = SettingsHolder.remoteSettings.maxGeoImageSize.get().intValue();
								try {
									// The two values returned by resizeImage go into the last two
									// constructor arguments. The server id is cast to int for the
									// photo bean.
									int[] imageInfo = FileHelper.resizeImage(Uri.fromFile(photoFile), photoFile.getAbsolutePath(), maxImageSize, appContext);
									isPhotoUpload = true;
									Webservice.uploadGeotaggedPhoto(new GeotaggedPhotoBean(photoFile, (int) sessionId, Float.valueOf(0.0f), Float.valueOf(0.0f), photoTimestamp, 0, 0, "", imageInfo[0], imageInfo[1]), this);
								} catch (IOException e) {
									Logger.tag(TAG).logException(e, "run");
								}
							}
						}
					}
				});

			}
		}
	}
}
