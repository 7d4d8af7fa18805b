/*
 * Runs MusicService under Robolectric, where ShadowMediaPlayer gives every source a 2000 ms
 * duration and no preparation delay. The tanpura and violin selection is stored in PrefsStore
 * beforehand. The test checks playback after start and a new tanpura player after a headset
 * broadcast. It also checks that destroy stops both players and clears the stored selection, and
 * that nothing plays once the service has ended.
 */
package com.telvovex.musicservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.core.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Test
    public void playsTheStoredSelectionRestartsOnAHeadsetAndClearsItOnDestroy() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The selection is stored before the service is created, so the start command finds it in
        // PrefsStore.
        PrefsStore.putInt("currentTanpuraMusic", 3);
        PrefsStore.putString("currentTanpuraMusicFile", "tanpuras/C3.mp3");
        PrefsStore.putString("currentViolinMusicFile", "C3.mp3");
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class, new Intent()).create().startCommand(0, 1);
        MusicService service = controller.get();
        // Idling the main looper for 50 ms lets posted work run, so the players have started
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        MediaPlayer tanpura = service.receiver.tanpuraPlayer;
        assertTrue(tanpura.isPlaying());
        assertTrue(tanpura.isLooping());
        // The tanpura must play at volume 0.2 and the violin at full volume 1.
        assertEquals(0.2f, shadowOf(tanpura).getLeftVolume(), 0.001);
        assertTrue(service.receiver.violinPlayer.isPlaying());
        assertEquals(1f, shadowOf(service.receiver.violinPlayer).getLeftVolume(), 0.001);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        shadowOf(Looper.getMainLooper()).idle();
        // The headset broadcast must replace the tanpura player with a new one that is playing.
        assertNotSame(tanpura, service.receiver.tanpuraPlayer);
        assertTrue(service.receiver.tanpuraPlayer.isPlaying());

        // A second start command, id 2, before destroy means two starts' posted work must all
        // stop.
        controller.startCommand(0, 2);
        controller.destroy();
        assertFalse(service.receiver.tanpuraPlayer.isPlaying());
        assertFalse(service.receiver.violinPlayer.isPlaying());
        // The defaults 0 and "x" differ from the reset values, so a selection that was not cleared
        // would fail these checks.
        assertEquals(-1, PrefsStore.getInt("currentTanpuraMusic", 0));
        assertEquals("", PrefsStore.getString("currentTanpuraMusicFile", "x"));
        assertEquals("", PrefsStore.getString("currentViolinMusicFile", "x"));

        // Neither a poller of either start nor a headset broadcast plays after the service ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The selection is stored again and a headset broadcast is sent, so only the ended service
        // can keep the tanpura silent.
        PrefsStore.putInt("currentTanpuraMusic", 3);
        PrefsStore.putString("currentTanpuraMusicFile", "tanpuras/C3.mp3");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(service.receiver.tanpuraPlayer.isPlaying());
    }
}
