/*
 * Plays one video on this SurfaceView through its own MediaPlayer, from an asset file descriptor
 * or a file path. Playback starts once a source and a ready surface both exist: setVideoFile
 * starts it if the surface is ready, and surfaceCreated starts it if a source is already set. A
 * handler polls the player every 100 ms while attached and reports a completion whenever the
 * position jumps backwards. onVideoSizeChanged shrinks or grows the view to fit the video's aspect
 * ratio. Detaching stops the polling, releases the player and closes the open stream and
 * descriptor.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoPlayerView extends SurfaceView implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Created in init with messageCallback. Message 0 is the polling tick, and message 1 clears
     * the remembered position.
     */
    private Handler handler;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow. It gates polling and the path
     * overload of setVideoFile.
     */
    private boolean attached;
    private boolean surfaceReady;
    /**
     * The setVideoFile overloads keep at most one of videoPath and assetDescriptor set, clearing
     * the other.
     */
    private String videoPath;
    private AssetFileDescriptor assetDescriptor;
    private FileInputStream fileStream;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private SurfaceHolder holder;
    /**
     * Stays null in edit mode and becomes null after detach, hence the null checks.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Faded out and hidden when playback starts.
     */
    public View videoBlocker;

    public VideoPlayerView(final Context context) {
        super(context);
        init();
    }

    public VideoPlayerView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public VideoPlayerView(final Context context, final AttributeSet attributeSet, final int i) {
        super(context, attributeSet, i);
        init();
    }

    /**
     * As a field initializer, this runs before any constructor body, so init can hand it to the
     * Handler.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        // -1 means there is no earlier sample to compare with.
        int lastPosition = -1;
        @Override
        public final boolean handleMessage(Message message) {
            // After detach, ticks are swallowed without being rescheduled, which ends the polling
            // loop.
            if (!attached) {
                return true;
            }
            if (message.what == 0) {
                if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
                    int pos = mediaPlayer.getCurrentPosition();
                    // A position jumping back while playing means the video looped; report it as completed.
                    if ((lastPosition != -1) && (pos < lastPosition)) {
                        // Example: a sample of 120 ms after 4900 ms fires the listener once.
                        if (completionListener != null) {
                            completionListener.onCompletion(mediaPlayer);
                        }
                    }
                    lastPosition = pos;
                } else {
                    // Clearing the position when stopped means the first sample after a restart
                    // cannot count as a jump.
                    lastPosition = -1;
                }
                // Removing pending ticks before scheduling keeps at most one tick queued.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 100);
            } else if (message.what == 1) {
                // startPlayback sends this so the new source's first position is not compared with
                // the old one.
                lastPosition = -1;
            }
            return true;
        }
    };

    /**
     * Listeners, data source, display and stream type are set in order, then prepareAsync returns
     * at once and onPrepared follows later. setDataSource needs the player in its idle state, as a
     * new player or one reset by surfaceDestroyed is. Any exception is only logged.
     */
    private void startPlayback() {
        hideVideoBlocker();
        handler.sendEmptyMessage(1);
        try {
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);

            if (assetDescriptor != null) {
                mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                        assetDescriptor.getStartOffset(),
                        assetDescriptor.getLength());
            } else {
                // The stream stays open in a field because the player reads through its
                // descriptor. It is closed when replaced here or in onDetachedFromWindow.
                if (fileStream != null) {
                    fileStream.close();
                }
                fileStream = new FileInputStream(videoPath);
                mediaPlayer.setDataSource(fileStream.getFD());
            }

            mediaPlayer.setDisplay(holder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w("AcmeVideoView", "playVideo", e);
        }
    }

    private void init() {
        // Handler(Callback) binds to the looper of the constructing thread, so ticks run there.
        handler = new Handler(messageCallback);
        // In the layout editor no holder or player is created.
        if (!isInEditMode()) {
            this.holder = getHolder();
            this.holder.setSizeFromLayout();
            this.holder.addCallback(this);
            if (Build.VERSION.SDK_INT < 11) {
                this.holder.setType(3);
            }
            this.mediaPlayer = new MediaPlayer();
            // Errors are only logged, and returning true marks them as handled.
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Log.e("AcmeVideoView", "what=" + what + " extra=" + extra);
                    return true;
                }
            });
        }
    }

    /**
     * Resets the blocker to opaque, waits 800 ms, fades it out over 500 ms and then sets it GONE.
     * A null blocker or one already gone is left alone.
     */
    private void hideVideoBlocker() {
        if (this.videoBlocker != null && this.videoBlocker.getVisibility() != View.GONE) {
            this.videoBlocker.setAlpha(1.0f);
            this.videoBlocker.animate().setStartDelay(800).setDuration(500).alpha(0.0f).withEndAction(new Runnable() {
                public final void run() {
                    VideoPlayerView.this.videoBlocker.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Starts the polling loop with the first tick 100 ms out.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * attached is cleared and every queued message dropped before the player is released. Closing
     * failures are logged, and the superclass call comes last.
     */
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            if (this.fileStream != null) {
                this.fileStream.close();
            }
            if (this.assetDescriptor != null) {
                this.assetDescriptor.close();
            }
        } catch (IOException e) {
            Logger.tag("AcmeVideoView").log(e, "onDetachedFromWindow");
        }
        super.onDetachedFromWindow();
    }

    /**
     * Seeks to 1 ms and ignores any failure, then hands over to the external listener; nothing in
     * this class calls start().
     */
    public void onPrepared(MediaPlayer mediaPlayer2) {
        try {
            mediaPlayer2.seekTo(1);
        } catch (Exception e) {
        }
        if (this.preparedListener != null) {
            this.preparedListener.onPrepared(mediaPlayer2);
        }
    }

    /**
     * Scales the video to fit inside the current view while keeping its ratio. Example: view
     * 1080x1920 and video 640x360 give scales 1.6875 and 5.33, so 1.6875 is used and the view
     * becomes 1080x608 after ceil.
     */
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
        float widthScale = ((float) getWidth()) / ((float) videoWidth);
        float heightScale = ((float) getHeight()) / ((float) videoHeight);
        float scale = Math.min(widthScale, heightScale);
        int width = (int) Math.ceil((double) (((float) videoWidth) * scale));
        int height = (int) Math.ceil((double) (((float) videoHeight) * scale));

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setVideoBlocker(View view) {
        this.videoBlocker = view;
    }

    /**
     * Playback starts at once if the surface is ready, without the attached check the path
     * overload makes.
     */
    public void setVideoFile(AssetFileDescriptor descriptor) {
        assetDescriptor = descriptor;
        videoPath = null;
        if (surfaceReady) {
            startPlayback();
        }
    }

    /**
     * Playback starts only when the surface is ready and the view is attached; otherwise
     * surfaceCreated picks the path up later.
     */
    public void setVideoFile(String path) {
        videoPath = path;
        assetDescriptor = null;
        if (surfaceReady && attached) {
            startPlayback();
        }
    }

    public void setVideoFile(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        String url = uri.toString();
        if ("assets".equals(scheme)) {
            setVideoFile(getContext().getAssets().openFd(url.replace("assets://", "")));
        } else {
            setVideoFile(new File(url.replace("file://", "")).getAbsolutePath());
        }
    }

    /**
     * openFd throws IOException when the asset cannot be opened.
     */
    public void setVideoFileFromAssets(String path) throws IOException {
        setVideoFile(getContext().getAssets().openFd(path));
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder.setSizeFromLayout();
    }

    /**
     * The surface is marked ready before starting, and playback begins only if a source was set
     * earlier.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceReady = true;
        if ((videoPath != null) || (assetDescriptor != null)) {
            startPlayback();
        }
    }

    /**
     * reset returns the player to idle, so the next surfaceCreated can set the source again.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }
}
