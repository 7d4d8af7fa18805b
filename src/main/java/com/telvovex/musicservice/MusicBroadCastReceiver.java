/*
 * Plays two looping audio assets, a tanpura and a violin track, each on its own MediaPlayer, with
 * asset paths read from PrefsStore. A play call opens the stored asset, prepares it synchronously
 * and starts it. If that player is already running, the call swaps in a fresh player and starts
 * over, so playback begins at the start of the file. The reset methods stop sound and are what the
 * owning service calls.
 */
package com.telvovex.musicservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import app.core.AppLog;
import app.core.PrefsStore;

import java.io.IOException;

public class MusicBroadCastReceiver extends BroadcastReceiver {
    MediaPlayer tanpuraPlayer = new MediaPlayer();
    MediaPlayer violinPlayer = new MediaPlayer();

    public MusicBroadCastReceiver() {
    }


    public void playTanpura(Context context) {
        // A stored id of -1 means no tanpura is chosen, and that path resets the player instead of
        // playing.
        int tanpuraId = PrefsStore.getInt("currentTanpuraMusic", -1);
        String tanpuraFile = PrefsStore.getString("currentTanpuraMusicFile", "");
        if(tanpuraId!=-1) {
            try {
                if (!tanpuraPlayer.isPlaying()) {
                    int id = PrefsStore.getInt("currentTanpuraMusic", -1);
                    String file = PrefsStore.getString("currentTanpuraMusicFile", "");
                    AssetFileDescriptor afd = context.getAssets().openFd(file);
                    // reset returns the player to its idle state, so setDataSource is allowed even
                    // if the player held an earlier track.
                    tanpuraPlayer.reset();
                    tanpuraPlayer.setDataSource(afd.getFileDescriptor(),
                            afd.getStartOffset(), afd.getLength());
                    afd.close();
                    tanpuraPlayer.prepare();
                    tanpuraPlayer.setLooping(true);
                    // The tanpura plays at a fifth of full volume on both channels, while the
                    // violin below plays at full volume.
                    tanpuraPlayer.setVolume(0.2f, 0.2f);
                    tanpuraPlayer.start();
                    Log.d("Wired Status", " Not Playing " + id + " ** " + file);
                }

                else if (tanpuraPlayer.isPlaying()) {
                    // Restart playback with a fresh player
                    resetTanpura();
                    // The recursion ends after one step: resetTanpura leaves a new idle player, so
                    // isPlaying is false on the second call.
                    playTanpura(context);
                    Log.d("Wired Status", " Playing " + tanpuraId + " -- " + tanpuraFile);
                }
            } catch (IllegalStateException e) {
                AppLog.logException(e);
            } catch (IOException e) {
                AppLog.logException(e);
            }
        }
        else {
            resetTanpura();
        }
    }

    public void playViolin(Context context) {
        String violinFile = PrefsStore.getString("currentViolinMusicFile", "");

        try {
            if (!violinPlayer.isPlaying()) {
                // A path with no matching asset makes openFd throw, which the catch below logs;
                // the player is then left as it was, since reset has not yet run.
                AssetFileDescriptor afd = context.getAssets().openFd(violinFile);
                violinPlayer.reset();
                violinPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                afd.close();
                violinPlayer.prepare();
                violinPlayer.setLooping(true);
                violinPlayer.setVolume(1f, 1f);
                violinPlayer.start();
            } else if (violinPlayer.isPlaying()) {
                // Restart playback with a fresh player
                resetViolin();
                playViolin(context);
            }
        } catch (IllegalStateException e) {
            AppLog.logException(e);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Stops a playing player, releases it and replaces it by a new idle one.
     */
    public void resetTanpura() {
        // stop is called only while playing, because calling it on the idle player left by an
        // earlier reset would be an illegal state.
        if (tanpuraPlayer.isPlaying()) {
            tanpuraPlayer.stop();
        }
        tanpuraPlayer.release();
        tanpuraPlayer = new MediaPlayer();
    }

    public void resetViolin() {
        if (violinPlayer.isPlaying()) {
            violinPlayer.stop();
        }
        violinPlayer.release();
        violinPlayer = new MediaPlayer();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Each player has its own try, so a failing stop on one still lets the other be released.
        try {
            if (tanpuraPlayer != null) {
                tanpuraPlayer.stop();
                tanpuraPlayer.release();
                tanpuraPlayer = null;
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
        try {
            if (violinPlayer != null) {
                violinPlayer.stop();
                violinPlayer.release();
                violinPlayer = null;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        playTanpura(context);
    }
}
