package com.dradatro.android.common.voicefeedback;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dradatro.android.voicefeedback.settings.VoiceFeedbackObservable;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import app.core.Logger;

/**
 * The voice coach's clip queue: its own thread plays the queued clips one after the other, each
 * to its end, at the volume setting. While the voice coach is off nothing is queued.
 */
public class VoiceFeedbackManager {
    private static final String TAG = "VoiceFeedbackManager";
    /** No clip is longer; a player that never reports its end is given up after this. */
    private static final long MAX_CLIP_SECONDS = 10;

    private final Context context;
    private final LinkedBlockingDeque<VoiceFeedbackCommand> commands = new LinkedBlockingDeque<>();
    private volatile Thread thread;
    private volatile MediaPlayer player;
    private volatile CountDownLatch playerEnded;

    public VoiceFeedbackManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startVoiceFeedbackThread() {
        Thread playing = new Thread(this::playQueued, "VoiceFeedbackThread");
        thread = playing;
        playing.start();
    }

    public boolean isVoiceFeedbackThreadRunning() {
        Thread playing = thread;
        return playing != null && playing.isAlive();
    }

    public void stopVoiceFeedbackThread() {
        Thread playing = thread;
        thread = null;
        stopPlayback();
        if (playing != null) {
            playing.interrupt();
        }
    }

    /** Drops the queued clips and ends the one that plays. */
    public void stopPlayback() {
        commands.clear();
        endCurrentClip();
    }

    /** Queues the clip after the others; evenIfOff plays it while the voice coach is off. */
    public void addCommand(VoiceFeedbackCommand command, boolean evenIfOff) {
        if (evenIfOff || VoiceFeedbackSettings.get().enabled.get()) {
            commands.addLast(command);
        }
    }

    /** Plays the clip at once, before the queued ones. */
    public void pushFrontAndPlay(VoiceFeedbackCommand command, boolean evenIfOff) {
        if (evenIfOff || VoiceFeedbackSettings.get().enabled.get()) {
            commands.addFirst(command);
            endCurrentClip();
        }
    }

    private void endCurrentClip() {
        MediaPlayer playing = player;
        CountDownLatch ended = playerEnded;
        if (playing != null) {
            try {
                playing.stop();
            } catch (IllegalStateException e) {
                Logger.error(TAG, "stop", e);
            }
        }
        if (ended != null) {
            ended.countDown();
        }
    }

    private void playQueued() {
        while (thread == Thread.currentThread()) {
            try {
                play(commands.take());
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Plays one clip from the app's assets (a relative folder) or from storage, to its end. */
    private void play(VoiceFeedbackCommand command) throws InterruptedException {
        Logger.debug(TAG, "play " + command.getPath());
        MediaPlayer clip = new MediaPlayer();
        final CountDownLatch ended = new CountDownLatch(1);
        clip.setOnCompletionListener(mp -> ended.countDown());
        clip.setOnErrorListener((mp, what, extra) -> {
            ended.countDown();
            return true;
        });
        try {
            if (new File(command.folder).isAbsolute()) {
                clip.setDataSource(command.getPath());
            } else {
                try (AssetFileDescriptor asset = context.getAssets().openFd(command.getPath())) {
                    clip.setDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength());
                }
            }
            float volume = VoiceFeedbackObservable.getInstance().getVolume() / 100f;
            clip.setVolume(volume, volume);
            clip.prepare();
            playerEnded = ended;
            player = clip;
            clip.start();
            ended.await(MAX_CLIP_SECONDS, TimeUnit.SECONDS);
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "could not play " + command.getPath(), e);
        } finally {
            player = null;
            playerEnded = null;
            clip.release();
        }
    }
}
