/*
 * Tracks which exercise video is loaded into a replaceable VideoPlayerView and reports prepare and
 * completion events to a callback. Player events reach this manager through a ForwardingListener,
 * which is cut off when the view is replaced so the old player can no longer call back.
 * setVideoView releases the old view, saving the last requested exercise in pendingExercise, and
 * attachVideoView loads that exercise into the new view. The prepared flag gates pausing and
 * completion handling, and it is cleared whenever a new file or view is set.
 */
package app.core;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.dradatro.android.sixpack.data.trainingplan.Exercise;
import com.dradatro.android.sixpack.s3.download.VideoFile;

public final class VideoStateManager implements VideoPlaybackListener {


    /**
     * Bridge registered on the current videoView; releaseVideo nulls its target so that events
     * from the old player are ignored.
     */
    private ForwardingListener listenerForwarder;

    public interface VideoStateCallback {
        void onVideoCompleted(VideoStateManager manager);

        void onVideoPrepared(VideoStateManager manager);
    }

    /**
     * Default callback that does nothing, so events can be raised before a real callback is set.
     */
    public final VideoStateCallback noOpCallback = new VideoStateCallback() {
        @Override
        public final void onVideoCompleted(VideoStateManager manager) {
        }

        @Override
        public final void onVideoPrepared(VideoStateManager manager) {
        }
    };

    public VideoPlayerView videoView;

    private VideoFile currentVideoFile;

    /**
     * True only after onPrepared for the current file; both loadVideo, on a new file, and
     * setVideoView reset it.
     */
    private boolean prepared = false;
    public VideoStateCallback callback = noOpCallback;
    /**
     * Last exercise passed to loadVideo, kept even when no view is attached so it can be loaded
     * again after a view swap.
     */
    private Exercise requestedExercise;

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Completion events that arrive before the current file is prepared are dropped.
        if (!prepared) {
            return;
        }
        callback.onVideoCompleted(this);
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        prepared = true;
        callback.onVideoPrepared(this);
    }

    public final void startLooping() {
        if (videoView == null) {
            Log.w("VideoStateManager", "startLooping, videoView is null");
            return;
        }
        // Unlike pauseVideo, this makes no prepared check.
        videoView.mediaPlayer.setLooping(true);
        videoView.mediaPlayer.start();
    }

    public final void pauseVideo() {
        if (videoView == null) {
            Log.w("VideoStateManager", "pause, videoView is null");
            return;
        }
        if (prepared) {
            videoView.mediaPlayer.pause();
        }
    }

    public final void loadVideo(Exercise exercise) {
        requestedExercise = exercise;
        if (videoView == null) {
            Log.w("VideoStateManager", "loadVideo, videoView is null");
            return;
        }
        final VideoFile videoFile = exercise.getVideoFile();
        // Same file as already loaded: nothing is reloaded. If it is already prepared, the
        // callback fires again at once; otherwise the pending onPrepared will fire it.
        if (currentVideoFile != null && currentVideoFile.equals(videoFile)) {
            if (prepared) {
                callback.onVideoPrepared(this);
            }
            return;
        }
        // Clearing prepared before the load means completion events are ignored until the new file
        // is prepared.
        prepared = false;
        currentVideoFile = videoFile;
        // The load runs 100 ms later on the view's thread. The player is reset first, and a
        // failing reset is swallowed so that the new path is still set.
        videoView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    VideoPlayerView playerView = videoView;
                    if (playerView.mediaPlayer != null) {
                        try {
                            playerView.mediaPlayer.reset();
                        } catch (Exception e) {
                        }
                    }
                    videoView.setVideoFile(videoFile.path);
                } catch (Exception e) {
                    Logger.tag("VideoStateManager").error(e, "loadVideo");
                }
            }
        }, 100);
    }

    /**
     * Exercise to load once a view is attached; releaseVideo sets it and attachVideoView consumes
     * it.
     */
    public Exercise pendingExercise;

    public final void setVideoView(VideoPlayerView videoView) {
        // Setting the same view again does nothing, so its loaded file and prepared state are
        // kept.
        if (this.videoView == videoView) {
            return;
        }
        releaseVideo();
        // Forgetting the file makes loadVideo load it again into the new view, even when it is the
        // same file.
        currentVideoFile = null;
        prepared = false;
        this.videoView = videoView;
        attachVideoView();
    }

    private void releaseVideo() {
        if (listenerForwarder != null) {
            listenerForwarder.target = null;
        }
        // The exercise is saved only when an old view existed; on the first attach pendingExercise
        // is left as it was.
        if (videoView != null) {
            VideoPlayerView playerView = videoView;
            if (playerView.mediaPlayer != null) {
                try {
                    playerView.mediaPlayer.reset();
                } catch (Exception e) {
                }
            }
            videoView.setVisibility(View.GONE);
            if (requestedExercise != null) {
                pendingExercise = requestedExercise;
            }
        }
    }

    private void attachVideoView() {
        // A fresh forwarder is made on each attach, so the previous one, whose target is already
        // null, stays inert.
        listenerForwarder = new ForwardingListener(this);
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(listenerForwarder);
            videoView.setOnCompletionListener(listenerForwarder);
            // loadVideo records the exercise in requestedExercise again before pendingExercise is
            // cleared, so a later swap can restore it.
            if (pendingExercise != null) {
                loadVideo(pendingExercise);
                pendingExercise = null;
            }
        }
    }

    /**
     * Relays MediaPlayer callbacks to a target and drops them once the target is null, which
     * detaches it without unregistering from the view.
     */
    public static final class ForwardingListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
        VideoPlaybackListener target;

        public ForwardingListener(VideoPlaybackListener target) {
            this.target = target;
        }

        @Override
        public final void onCompletion(MediaPlayer mp) {
            if (target == null) {
                return;
            }
            target.onCompletion(mp);
        }

        @Override
        public final void onPrepared(MediaPlayer mp) {
            if (target == null) {
                return;
            }
            target.onPrepared(mp);
        }
    }
}
