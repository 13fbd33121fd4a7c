/*
 * Plays a video through a MediaPlayer drawn onto this TextureView's surface, with a scale matrix
 * that keeps the video's aspect ratio and fills the view, cropping the overflow evenly.
 * setDataSource starts an asynchronous prepare. When that ends, the matrix is recomputed and the
 * listener gets startVideoLoop. The matrix is also recomputed when the surface appears, when it
 * resizes and when the scale type changes. Each of these can happen before or after the video's
 * size is known.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a video behind the login screen, scaled to fill the view. The listener hears when the
 * video is ready to play.
 */
public class BackgroundVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface Listener {
        void startVideoLoop();
    }

    public enum ScaleType {
        CENTER_CROP
    }

    public final MediaPlayer mediaPlayer = new MediaPlayer();
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private Listener listener;

    public BackgroundVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        // Runs when prepareAsync completes, the first point at which the video's width and height
        // are known.
        mediaPlayer.setOnPreparedListener(player -> {
            updateTransform();
            if (listener != null) {
                listener.startVideoLoop();
            }
        });
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        updateTransform();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDataSource(AssetFileDescriptor fd) throws IOException {
        mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        // prepareAsync returns at once; MediaPlayer must be prepared before start, which the
        // prepared listener above signals.
        mediaPlayer.prepareAsync();
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    /** Scales the video up evenly until it covers the view, centred. */
    private void updateTransform() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // Leaves the transform alone while either size is still zero, before preparation or before
        // layout, which also avoids dividing by zero; a later callback applies it.
        if (scaleType != ScaleType.CENTER_CROP || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080x1920 view and a 1920x1080 video give scale = max(0.5625, 1.778) = 1.778.
        // The matrix then becomes x 3.16, y 1.0 about the centre, because TextureView first
        // stretches the frame to the view's size.
        float scale = Math.max((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / getWidth(), videoHeight * scale / getHeight(), getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Routes the player's output into this view's texture; until then the player has nowhere
        // to draw.
        mediaPlayer.setSurface(new Surface(surface));
        updateTransform();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
