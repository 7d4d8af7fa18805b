/*
 * Runs a started, unbound service that registers the music receiver for headset plug events and
 * drives playback by polling PrefsStore every 10 ms. Each tick starts a track when its stored file
 * is non-empty and resets it when the file is empty. Two flags make sure a track is started only
 * once per selection. Destroying the service clears the stored selections, releases both players,
 * cancels the poller and unregisters the receiver.
 */
package com.telvovex.musicservice;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import app.core.PrefsStore;

public class MusicService extends Service {

    IntentFilter headsetFilter;
    MusicBroadCastReceiver receiver;
    PollTimer timer;
    /**
     * A value of -1 means the track has not been started for the current selection, and 1 means it
     * has; only onTick reads and writes them.
     */
    int tanpuraStarted=-1,violinStarted=-1;

    public MusicService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        receiver = new MusicBroadCastReceiver();
        registerReceiver(receiver, headsetFilter);
    }

    @Override
    public void onDestroy() {

        // The selections are cleared so that a service started later, with both flags back at -1,
        // does not replay the old tracks.
        PrefsStore.putInt("currentTanpuraMusic", -1);
        PrefsStore.putString("currentTanpuraMusicFile", "");
        PrefsStore.putString("currentViolinMusicFile", "");
        receiver.resetTanpura();
        receiver.resetViolin();
        // The poller and the headset receiver end with the service.
        if (timer != null) {
            timer.cancel();
        }
        unregisterReceiver(receiver);

        stopSelf();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
       return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A countdown of the current wall-clock time in ms, ticking every 10 ms, so it in effect
        // never finishes. A later start replaces the running poller.
        if (timer != null) {
            timer.cancel();
        }
        timer = new PollTimer(System.currentTimeMillis(), 10L);
        timer.start();
        return super.onStartCommand(intent, flags, startId);
    }

    // Polls the stored music selections and starts or stops playback accordingly
    private class PollTimer extends CountDownTimer {
        public PollTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Reached only after the very long countdown runs out; it replaces the field with a
            // new poller so that polling goes on.
            timer = new PollTimer(SystemClock.elapsedRealtime(), 10L);
            timer.start();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                String tanpuraValue = PrefsStore.getString("currentTanpuraMusicFile", "");
                String violinValue = PrefsStore.getString("currentViolinMusicFile", "");
                // A switch from one non-empty file to another is not played until the value passes
                // through empty, because the flag stays 1.
                if (!tanpuraValue.equals("") && (tanpuraStarted==-1)) {
                    tanpuraStarted =1;
                    receiver.playTanpura(getBaseContext());
                } else if(tanpuraValue.equals("")){
                    tanpuraStarted=-1;
                    receiver.resetTanpura();
                }
                if (!violinValue.equals("") && (violinStarted==-1)) {
                    violinStarted=1;
                    receiver.playViolin(getBaseContext());
                }else if(violinValue.equals("")){
                    violinStarted=-1;
                    receiver.resetViolin();
                }
            }
            catch (Exception e){
                Log.e("MusicService","",e);
            }
        }
    }
}
