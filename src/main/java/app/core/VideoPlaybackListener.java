/*
 * Combines the media player's prepared and completion callbacks into one listener type.
 */
package app.core;

import android.media.MediaPlayer;

public interface VideoPlaybackListener extends MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
}
