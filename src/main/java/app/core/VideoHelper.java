/*
 * Resolves exercise videos, zipped day packages and thumbnail paths from state kept in static
 * fields. getInstance must run first. Its constructor sets the files directory and the list of
 * bundled video assets, and getInstance then picks the quality suffix from the screen size, which
 * the zip names use. Video lookups prefer a bundled asset over a downloaded file and return null
 * when neither exists. The pro flag decides whether thumbnails are sharp or blurred, and changing
 * it clears Glide's memory cache.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.s3.download.VideoFile;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;

public final class VideoHelper {
    /**
     * Names of the files in the bundled videos asset folder; the set stays empty if listing fails.
     */
    private static HashSet<String> availableVideos;
    private static VideoHelper instance;
    private static boolean isPro = ProjectConfiguration.getInstance().isPro();
    /**
     * Stays null until the first getInstance call sets it from the longer screen side.
     */
    private static String videoQualitySuffix = null;
    private static String videosDirectory;

    public enum VideoResolution {
        /**
         * pixelSize is compared against the longer screen side, and suffix goes into the zip
         * names.
         */
        MDPI(480, "320p"),
        HDPI(800, "480p"),
        XHDPI(1280, "720p");
        
        public final int pixelSize;
        final String suffix;

        private VideoResolution(int pixelSize, String suffix) {
            this.pixelSize = pixelSize;
            this.suffix = suffix;
        }

        public static final Uri getLocalVideoUri(int trainingDayNumber, boolean isMale) {
            // Joins the downloaded videos directory with the zip name, for example
            // .../videos/03_male_720p.zip for day 3 on a large screen.
            return Uri.parse(VideoHelper.getVideosDirectory() + getZipFileName(trainingDayNumber, isMale));
        }

        private static final String getS3DirectoryHash(int trainingDayNumber) {
            try {
                StringBuffer buffer = new StringBuffer();
                buffer.append("--");
                // The day is zero-padded to two digits, so day 5 becomes --05-- ahead of the salt
                // text.
                buffer.append(String.format("%02d", new Object[]{Integer.valueOf(trainingDayNumber)}));
                buffer.append("--S3_DIRECTORY_SALT--");
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(buffer.toString().getBytes(), 0, buffer.length());
                byte[] messageDigestArray = messageDigest.digest();
                StringBuffer hexStringBuffer = new StringBuffer();
                // Each digest byte becomes two lowercase hex digits. Masking with 0xff avoids
                // negative values, and the loop pads single digits, so the result is 32 characters
                // plus a trailing slash.
                for (int i = 0; i < messageDigestArray.length; i++) {
                    String hexString = Integer.toHexString(messageDigestArray[i] & 0xff);
                    while (hexString.length() < 2) {
                        hexString = "0" + hexString;
                    }
                    hexStringBuffer.append(hexString);
                }
                hexStringBuffer.append("/");
                return hexStringBuffer.toString();
            } catch (Exception e) {
                Logger.tag("VideoHelper").error(e, "getS3DirectoryHash");
                // On failure the directory part is empty, so getS3VideoUri returns just the zip
                // name.
                return "";
            }
        }

        public static final Uri getS3VideoUri(int trainingDayNumber, boolean isMale) {
            return Uri.parse(getS3DirectoryHash(trainingDayNumber) + getZipFileName(trainingDayNumber, isMale));
        }

        private static final String getZipFileName(int trainingDayNumber, boolean isMale) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(String.format("%02d", new Object[]{Integer.valueOf(trainingDayNumber)}));
            buffer.append("_");
            buffer.append(isMale ? "male" : "female");
            buffer.append("_");
            buffer.append(VideoHelper.getVideoQualitySuffix());
            buffer.append(".zip");
            return buffer.toString();
        }
    }

    private VideoHelper(Context context) {
        // The constructor writes static fields, so every later static lookup uses paths from the
        // first context passed to getInstance.
        videosDirectory = context.getFilesDir().getPath() + "/videos/";
        availableVideos = new HashSet();
        try {
            availableVideos.addAll(Arrays.asList(context.getAssets().list("videos")));
        } catch (IOException e) {
            Logger.tag("VideoHelper").error(e, "VideoHelper::construct");
        }
    }

    public static String getThumbnailUrl(int day) {
        // Creates the workout preferences on demand, so this works before they have been set up
        // elsewhere.
        if (PreferenceHolder.workoutPreferences == null) {
            PreferenceHolder.workoutPreferences = new WorkoutPreferences();
        }
        boolean isMaleAvatar = PreferenceHolder.workoutPreferences.trainingAvatar.get().booleanValue();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("file:///android_asset/thumbnails/");
        stringBuffer.append(isMaleAvatar ? "daniel" : "angie");
        ThreeDAppsConfiguration threeDAppsConfiguration = (ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance();
        // Pro builds and lite-listed days use the sharp folder and webp files, while other days
        // get the _blur folder and jpg files; for example, unlisted day 7 on lite gives
        // thumbnails/<avatar>_blur/<avatar>_07.jpg.
        String str = (isPro || threeDAppsConfiguration.getLiteExercises().contains(Integer.valueOf(day))) ? "/" : "_blur/";
        stringBuffer.append(str);
        stringBuffer.append(isMaleAvatar ? "daniel" : "angie").append("_").append(String.format("%02d", new Object[]{Integer.valueOf(day)}));
        if (isPro || threeDAppsConfiguration.getLiteExercises().contains(Integer.valueOf(day))) {
            str = ".webp";
        } else {
            str = ".jpg";
        }
        stringBuffer.append(str);
        return stringBuffer.toString();
    }

    public static VideoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VideoHelper(context);
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Uses the longer side so that orientation does not matter: 1080x1920 gives 1920,
            // which is at least 1280, so the suffix is 720p.
            int maxSize = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
            // The suffix is chosen only when the first instance is created; later calls keep it.
            if (videoQualitySuffix == null) {
                if (maxSize >= VideoResolution.XHDPI.pixelSize) {
                    videoQualitySuffix = VideoResolution.XHDPI.suffix;
                } else if (maxSize >= VideoResolution.HDPI.pixelSize) {
                    videoQualitySuffix = VideoResolution.HDPI.suffix;
                } else {
                    videoQualitySuffix = VideoResolution.MDPI.suffix;
                }
            }
        }
        return instance;
    }

    public static void setPro(Context context, boolean isPro) {
        // Clears Glide's memory cache only when the flag, which getThumbnailUrl reads, actually
        // changes.
        if (isPro != VideoHelper.isPro) {
            VideoHelper.isPro = isPro;
            Glide.get(context).clearMemory();
        }
    }

    public static Uri getVideoUri(VideoFile file) {
        return resolveVideoUri(file, false);
    }

    private static Uri resolveVideoUri(VideoFile file, boolean muscle) {
        // The name is the padded id, gender and variant; for example, exercise 4, female, muscle
        // gives 04_female_muscle.mp4.
        String filename = new StringBuilder(String.format("%02d", new Object[]{Integer.valueOf(file.exerciseId)})).append(file.isMale ? "_male_" : "_female_").append(muscle ? "muscle" : "skin").append(".mp4").toString();
        // A bundled asset wins over a downloaded copy with the same name.
        if (availableVideos.contains(filename)) {
            return Uri.parse("assets://videos/" + filename);
        }
        File videoFile = new File(videosDirectory + filename);
        if (videoFile.exists()) {
            return Uri.fromFile(videoFile);
        }
        // Null when the video is neither bundled nor downloaded, so callers must handle it.
        return null;
    }

    public static final String getVideoQualitySuffix() {
        return videoQualitySuffix;
    }

    public static Uri getMuscleVideoUri(VideoFile file) {
        return resolveVideoUri(file, true);
    }

    public static final String getVideosDirectory() {
        return videosDirectory;
    }
}
