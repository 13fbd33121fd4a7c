/*
 * A fragment that plays one exercise's video in a loop, sets the action bar title and difficulty
 * icon, and offers a favorite toggle. onCreateView resolves the exercise number from the arguments
 * or the host intent, loads the Exercise, fades out a blocker view and hands the video file to the
 * player. The options-menu methods read the exercise that onCreateView loaded, so they rely on it
 * having run first. Toggling the favorite updates the in-memory exercise and persists it through
 * ContentProviderManager.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.sixpack.config.ThreeDAppsConfiguration;
import com.dradatro.android.sixpack.contentprovider.ContentProviderManager;
import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.lite.R;

import java.io.IOException;

public class VideoPlayerActivity extends AdSupportFragment {

    /**
     * The same key is read from the fragment arguments and from the host activity's intent extras.
     */
    public static String EXTRA_EXERCISE = "_exercise";
    private Exercise exercise;
    private VideoPlayerView videoView;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // -1 is 0xFFFFFFFF, opaque white.
        activity.getWindow().getDecorView().setBackgroundColor(-1);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_exercise_preview, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_exercise_preview_favorite);
        // The icon reflects the current favorite state: a filled star when favorite, an outline
        // otherwise.
        if(this.exercise.isFavorite()) {
            menuItem.setIcon(R.drawable.ic_action_rating_star);
            return;
        }

        menuItem.setIcon(R.drawable.ic_action_rating_star_outline);
    }

    public View onCreateView(LayoutInflater layoutInflate, ViewGroup group, Bundle paramBundle) {

        View rv = layoutInflate.inflate(R.layout.fragment_exercise_preview, null);

        // Prefer the fragment argument, fall back to the hosting activity's intent
        int exerciseNo = getArguments() != null ? getArguments().getInt(EXTRA_EXERCISE, -1) : -1;
        // -1 marks a missing number; if neither source has one, -1 is passed on to the lookup.
        if(exerciseNo == -1) {
            exerciseNo = getActivity().getIntent().getIntExtra(EXTRA_EXERCISE, -1);
        }
        this.exercise = ContentProviderManager.getInstance(this.getActivity()).getExerciseByNumber
                (exerciseNo);
        // Enables onCreateOptionsMenu, which needs the exercise loaded just above.
        this.setHasOptionsMenu(true);
        this.videoView = ((VideoPlayerView)rv.findViewById(R.id.fragment_exercise_preview_video));

        this.videoView.setOnPreparedListener(this.onPreparedListener);
        final View blocker = rv.findViewById(R.id.fragment_exercice_preview_blocker);
        // The blocker starts opaque, waits 800 ms, fades out over 500 ms and is then hidden. The
        // video becomes visible after 250 ms, so it sits behind the blocker before the fade
        // begins.
        blocker.setAlpha(1);
        blocker.animate().setStartDelay(800).setDuration(500).alpha(0).setListener(new
                AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                blocker.setVisibility(View.INVISIBLE);
            }
        }).start();
        this.videoView.postDelayed(new Runnable() {
            public void run() {
                videoView.setVisibility(View.VISIBLE);
            }
        }, 250);

        // The skin video is chosen whenever the configuration reports that only skin videos are
        // available.
        Uri videoFile = ((ThreeDAppsConfiguration)ThreeDAppsConfiguration.getInstance())
                .onlySkinVideosAvailable() ? this.exercise.getVideoFile().skinVideoUri : this.exercise.getVideoFile().defaultVideoUri;
        try {
            this.videoView.setVideoFile(videoFile);
        }
        catch(IOException e) {
            // A failed load is only logged; the view is still returned without playback.
            Logger.withTag("ExercisePreviewFragment").error(e, "onCreateView");
        }
        ActionBar actBar = ((AppCompatActivity)this.getActivity()).getSupportActionBar();
        actBar.setDisplayHomeAsUpEnabled(true);
        AppCompatActivity activity = (AppCompatActivity)this.getActivity();
        // The two leading spaces separate the title from the icon.
        String title = "  " + this.exercise.getName();
        if(activity != null) {
            ActionBar titleBar = activity.getSupportActionBar();
            titleBar.setDisplayUseLogoEnabled(false);
            titleBar.setDisplayShowTitleEnabled(true);
            titleBar.setTitle(title);
        }
        // Difficulties 1, 2 and 3 each get an icon; any other value leaves the action bar icon
        // unchanged.
        switch(this.exercise.getDifficulty()) {
            case 1: {
                actBar.setIcon(R.drawable.ic_level_easy);
                break;
            }
            case 2: {
                actBar.setIcon(R.drawable.ic_level_medium);
                break;
            }
            case 3: {
                actBar.setIcon(R.drawable.ic_level_difficult);
                break;
            }
        }

        return rv;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean passOnEvent = true;
        switch(item.getItemId()) {
            case R.id.menu_exercise_preview_favorite: {
                // Flips the flag in memory, then stores the new value by exercise id before
                // updating the icon.
                this.exercise.setFavorite(!this.exercise.isFavorite());
                ContentProviderManager.getInstance(this.getActivity()).updateFavoriteExercise
                        (this.exercise.getId(), this.exercise.isFavorite());
                if(this.exercise.isFavorite()) {
                    item.setIcon(R.drawable.ic_action_rating_star);
                }
                else {
                    item.setIcon(R.drawable.ic_action_rating_star_outline);
                }

                // Marks the favorite click as handled; every other item falls through to the
                // superclass.
                passOnEvent = false;
            }
        }

        if(passOnEvent) {
            passOnEvent = super.onOptionsItemSelected(item);
        }

        return passOnEvent;
    }

    public void onStart() {
        super.onStart();
        ((ThreeDAppsConfiguration) ThreeDAppsConfiguration.getInstance()).getSixpackTracker().trackScreen(this.getActivity(),
                "video_browser_playback");
    }

    private final MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer
            .OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer player) {
            // Playback starts as soon as the player is prepared and repeats until the view stops
            // it.
            player.start();
            player.setLooping(true);
        }
    };
}
