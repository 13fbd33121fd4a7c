/*
 * Builds the push tag set by adding the current user's workout data, read through
 * ContentProviderManager, to the base tags of PushwooshTracker. getInstance2 creates the one
 * instance in the inherited instance field. buildTagsBundle merges the superclass tags with those
 * from collectTags. collectTags reads the last session, the record session, training progress and
 * preferences, and sends missing data as null tags. Static helpers post app_open and app_close
 * in-app events when tracking is enabled.
 */
package app.core;

import android.content.Context;

import com.pushwoosh.tags.TagsBundle;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.WorkoutSession;
import com.dradatro.android.sixpack.data.container.TrainingProgress;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;

import java.util.List;
import java.util.Map;

public final class PushTagsProvider extends PushwooshTracker {
  private PushTagsProvider(Context context) {
    // Registers two package names in the inherited packageAliases map, keyed by the suffix that
    // extractPackageSuffix returns.
    super(context);
    packageAliases.put(extractPackageSuffix("com.dradatro.android.legtrainer.lite"),
        "com.dradatro.android.legtrainer.lite");
    packageAliases.put(extractPackageSuffix("com.dradatro.android.results.lite"),
        "com.dradatro.android.results.lite");
  }

  /**
   * Returns null instead of throwing when the user id or the provider lookup fails, so a lookup
   * error is treated like having no session.
   */
  private static WorkoutSession getLastSession2(Context context) {
    try {
      return ContentProviderManager.getInstance(context).getLastSession(String.valueOf(SsoSession.getInstance().userId.getValue()));
    } catch(Exception e) {
      return null;
    }
  }
  /**
   * Keeps the text after the last dot, or after the last two dots when the name ends in .pro or
   * .lite; 46 is the '.' character. Example: "a.b.c.lite" gives "c.lite" and "a.b.c" gives "c". A
   * string with no dot, or "x.lite", gives null.
   */
  private static String extractPackageSuffix(String str) {
    int lastIndexOf = str.lastIndexOf(46);
    if ((str.endsWith(".pro") || str.endsWith(".lite")) && lastIndexOf > 0) {
      lastIndexOf = str.lastIndexOf(46, lastIndexOf - 1);
    }
    return lastIndexOf >= 0 ? str.substring(lastIndexOf + 1) : null;
  }

  /**
   * The context passed on the first call is the one kept, and later calls ignore their argument.
   */
  public static PushwooshTracker getInstance2(Context context) {
    if (instance == null) {
      instance = new PushTagsProvider(context);
    }
    return instance;
  }
  /**
   * Any exception from a lookup ends collection, and the tags added so far are still returned,
   * because build() runs after the catch.
   */
  private static TagsBundle collectTags(Context context) {
    TagsBundle.Builder builder = new TagsBundle.Builder();
    try {
      WorkoutSession lastSession = getLastSession2(context);
      int sessionCountByUser = ContentProviderManager.getInstance(context).getSessionCountByUser(SsoSession.getInstance().userId.getValue().longValue());
      TrainingDay trainingDay;
      if (PreferenceHolder.workoutPreferences == null) {
        PreferenceHolder.workoutPreferences = new WorkoutPreferences();
      }
      // This is read before the branch because it also selects the training progress below,
      // whichever training day is chosen.
      int intValue = PreferenceHolder.workoutPreferences.nextTrainingDayId.get().intValue();
      // A training day id of -1 on the last session (a custom workout) selects the last custom
      // workout. Otherwise the next planned day is used.
      if (lastSession != null && lastSession.getTrainingDayId() == -1) {
        ContentProviderManager provider = ContentProviderManager.getInstance(context);
        if (PreferenceHolder.sessionPreferences == null) {
          PreferenceHolder.sessionPreferences = new SessionPreferences();
        }
        trainingDay = provider.getTrainingDay(PreferenceHolder.sessionPreferences.lastCustomWorkout.get().intValue());
      } else {
        trainingDay = ContentProviderManager.getInstance(context).getTrainingDay(intValue);
      }
      TrainingProgress trainingProgress = ContentProviderManager.getInstance(context).getTrainingProgress(intValue);
      WorkoutSession recordingSession = getRecordingSession(context);
      builder.putString("last_activity_at", formatDate(lastSession != null ? Long.valueOf(lastSession.getStartTime()) : null));
      if (lastSession != null) {
        // The duration is divided by 1000, so 95400 becomes 95. With no session the tag is sent as
        // a null string instead.
        builder.putLong("last_activity_duration", lastSession.getDuration() / 1000L);
      } else {
        builder.putString("last_activity_duration", null);
      }
      String str = "";
      if (lastSession != null) {
        // Feeling codes 1 to 5 map to names, any other code leaves str at its initial value, and
        // no session gives null.
        switch (lastSession.getFeeling()) {
          case 1:
            str = "awesome";
            break;
          case 2:
            str = "injured";
            break;
          case 3:
            str = "sluggish";
            break;
          case 4:
            str = "soso";
            break;
          case 5:
            str = "good";
            break;
        }
      } else {
        str = null;
      }
      builder.putString("last_activity_feeling", str);
      if (lastSession == null) {
        builder.putString("last_workout_type", null);
      } else {
        // If the provider returns no training day, this call throws and the catch ends collection
        // with the tags set so far.
        builder.putString("last_workout_type", trainingDay.isCustomWorkout() ? "custom_workout" : "training_plan");
      }
      boolean isCustomWorkout = trainingDay.isCustomWorkout();
      builder.putString("last_workout_name", isCustomWorkout ? trainingDay.getName() : "");
      builder.putString("last_extra_mile_used_at", formatDate(ContentProviderManager.getInstance(context).getLastExtraMileDate(String.valueOf(SsoSession.getInstance().userId.getValue()))));
      builder.putString("last_hrm_data_at", formatDate(ContentProviderManager.getInstance(context).getLastHrAvailableDate(String.valueOf(SsoSession.getInstance().userId.getValue()))));
      builder.putInt("amount_of_activities", sessionCountByUser);
      if (recordingSession != null) {
        builder.putInt("last_record_repetitions", recordingSession.getRepetitions());
      } else {
        builder.putString("last_record_repetitions", null);
      }
      builder.putString("last_record_activity_at", recordingSession != null ? formatDate(Long.valueOf(recordingSession.getStartTime())) : null);
      if (trainingProgress != null) {
        builder.putInt("tp_level", trainingProgress.getLevel());
        // Workouts left is the total days in the level minus the current day, so 5 total at day 2
        // gives 3.
        builder.putInt("tp_workouts_left_this_week", trainingProgress.getTotalDaysInLevel() - trainingProgress.getCurrentDayInLevel());
        builder.putInt("tp_last_completed_workout_day", trainingProgress.getCurrentDayInLevel());
      } else {
        builder.putString("tp_level", null);
        builder.putString("tp_workouts_left_this_week", null);
        builder.putString("tp_last_completed_workout_day", null);
      }
      if (lastSession != null) {
        builder.putInt("tp_last_completed_workout_session_id", lastSession.getSessionId());
      } else {
        builder.putString("tp_last_completed_workout_session_id", null);
      }
      builder.putString("tp_last_completed_workout_at", lastSession != null ? formatDate(Long.valueOf(lastSession.getEndTime())) : null);
      long startedAt;
      // tp_started_at is when the day with dayInLevel 1 of the current level, in the initial plan
      // group, was done. If several days match, the last one in the list is used.
      if (trainingProgress != null) {
        int level = trainingProgress.getLevel();
        int initialTrainingPlanGroup = ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getInitialTrainingPlanGroup();
        List<TrainingDay> trainingDays = ContentProviderManager.getInstance(context).getTrainingDays(initialTrainingPlanGroup, level);
        Map<Integer, Long> doneTrainingDays = ContentProviderManager.getInstance(context).getDoneTrainingDays(SsoSession.getInstance().userId.getValue());
        TrainingDay firstDay = null;
        for (TrainingDay day : trainingDays) {
          if (day.getDayInLevel() == 1) {
              firstDay = day;
          }
        }
        // With no matching day, firstDay is null and this throws, which the catch turns into an
        // early return of the tags so far.
        if (doneTrainingDays.containsKey(Integer.valueOf(firstDay.getTrainingDayId()))) {
          startedAt = doneTrainingDays.get(Integer.valueOf(firstDay.getTrainingDayId())).longValue();
        } else {
          startedAt = 0;
        }
      } else {
        startedAt = 0;
      }
      // A value of 0 means no start was found, so it is sent as null rather than formatted.
      builder.putString("tp_started_at", startedAt != 0L ? formatDate(Long.valueOf(startedAt)) : null);
    } catch(Exception e) {
    }
    return builder.build();
  }

  /**
   * Posts the app_open in-app event only when the inherited isEnabled check passes.
   */
  public static void getInstalledApps() {
    if (isEnabled()) {
      postInAppEvent("app_open");
    }
  }
  private static WorkoutSession getRecordingSession(Context context) {
    try {
      return ContentProviderManager.getInstance(context).getRecordSession(String.valueOf(SsoSession.getInstance().userId.getValue()));
    } catch(Exception e) {
      return null;
    }
  }

  public static void trackAppClose() {
    if (isEnabled()) {
      postInAppEvent("app_close");
    }
  }

  @Override
  public final TagsBundle buildTagsBundle() {
    TagsBundle build = super.buildTagsBundle();
    TagsBundle collectTags = collectTags(context);
    // Both bundles pass through JSON so they can be combined in one new builder, with the base
    // tags added first.
    TagsBundle.Builder builder = new TagsBundle.Builder();
    builder.putAll(build.toJson());
    if (collectTags != null) {
      builder.putAll(collectTags.toJson());
    }
    return builder.build();
  }
}
