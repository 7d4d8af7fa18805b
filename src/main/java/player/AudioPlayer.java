/*
 * Wraps a single MediaPlayer for one asset file. play releases any current player, builds a new
 * one on the asset's offset and length, prepares it synchronously and starts it. stop releases the
 * player and sets the field to null, so isPlaying turns false and play can build a fresh player
 * again.
 */
package player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import app.core.AppLog;

/**
 * Plays one file from the app's assets, once or looping.
 */
public class AudioPlayer {
    private final Context context;
    private final String file;
    private final boolean looping;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(Context context, String file, boolean looping) {
        this.context = context;
        this.file = file;
        this.looping = looping;
    }

    public void play() {
        stop();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(file);
            mediaPlayer = new MediaPlayer();
            // Assets packed in the APK share one file, so the offset and length select this
            // asset's bytes within it.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setLooping(looping);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            AppLog.logException(e);
            // On any failure the half-built player is released, leaving no player behind.
            stop();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
