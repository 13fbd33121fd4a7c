/*
 * Works out which training day comes next and when, stores both in WorkoutPreferences, and posts
 * an UpdateTrainingPlanEvent so subscribers can refresh; it also resolves where the database files
 * live. refreshTrainingPlan asks ContentProviderManager for the day after the user's last one in
 * the current plan group. If there is none it falls back to the stored next day. A due timestamp
 * already in the past is moved up to now, and without the pro version the next day is held to
 * level 1.
 */
package app.core;

import android.content.Context;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.container.TrainingProgress;
import com.dradatro.android.sixpack.data.trainingplan.TrainingDay;
import com.dradatro.android.sixpack.events.UpdateTrainingPlanEvent;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class TrainingPlanHelper extends CommonUtils {

	public enum PromotionType {

		CrossPromotion, GoPro, RateUs, Nothing
	}

	public static void refreshTrainingPlan(Context context) {
		int lastTrainingDayId = ContentProviderManager
				.getInstance(context).getLastTrainingDayId(
						SsoSession.getInstance().userId.getValue());
		if (PreferenceHolder.workoutPreferences == null) {
			PreferenceHolder.workoutPreferences = new WorkoutPreferences();
		}
		WorkoutPreferences workoutPreferences = PreferenceHolder.workoutPreferences;
		int currentTrainingDayId = ContentProviderManager
				.getInstance(context).getNextTrainingDayId(
						lastTrainingDayId,
						workoutPreferences.trainingPlanGroup.get());
		boolean isFallbackTrainingDay = false;
		// -1 means no next day exists; the stored value is used and, in the pro branch, not
		// written back.
		if(currentTrainingDayId == -1){
			currentTrainingDayId = workoutPreferences.nextTrainingDayId.get();
			isFallbackTrainingDay = true;
		}

		Date targetDate = new Date(workoutPreferences.nextTrainingDayTimestamp.get());
		Date currentDate = new Date(System.currentTimeMillis());

		if (targetDate.before(currentDate)) {
			workoutPreferences.nextTrainingDayTimestamp.set(currentDate.getTime());
		}

		// if it not the pro-version, then set the max level to 1
		if (ThreeDAppsConfiguration.getInstance().isPro()) {
			
			if (!isFallbackTrainingDay)	workoutPreferences.nextTrainingDayId.set(currentTrainingDayId);
		} else {
			TrainingProgress p = ContentProviderManager
					.getInstance(context).getTrainingProgress(
							currentTrainingDayId);
			// A missing progress entry also counts as not level 1. The last level-1 day of the
			// group is then taken, e.g. index 11 of 12 days; nothing is stored if the group has
			// none.
			if (!(p != null && p.getLevel() == 1)) {
				List<TrainingDay> basicTrainingDays = ContentProviderManager.getInstance(context)
						.getTrainingDays(workoutPreferences.trainingPlanGroup.get(), 1);
				int maxBasicLevelTrainingDay = basicTrainingDays.size();
				if (maxBasicLevelTrainingDay > 0) {
					currentTrainingDayId = basicTrainingDays
							.get(maxBasicLevelTrainingDay - 1).getTrainingDayId();
					workoutPreferences.nextTrainingDayId.set(currentTrainingDayId);
				}
			} else {
				workoutPreferences.nextTrainingDayId.set(currentTrainingDayId);
			}
		}

		EventBus.getDefault().post(new UpdateTrainingPlanEvent());

	}

	/**
	 * Getting the default path for the sqlite database files
	 * 
	 * @return the directory, or null if external storage is requested but not available
	 */
	public final static String getDatabaseDirectory(int storageType, Context ctx) {
		String path = null;
		// Any value other than 2 uses the internal database folder.
		if (storageType == 2) {
			if (FileHelper.isExternalStorageAvailable()) {
				path = FileHelper.getExternalDatabaseDirectory(ctx);
				File backupFolder = new File(path);
				if (!backupFolder.exists()) {
					FileHelper.createDirectory(path);
				}
			} else {
				path = null;
			}
		} else {
			// getDatabasePath only builds the path, so the parent folder is returned whether or
			// not the database exists.
			File database = ctx.getDatabasePath("rasp_db");
			path = database.getParent();
		}
		return path;
	}
}
