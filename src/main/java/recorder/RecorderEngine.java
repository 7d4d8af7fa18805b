/*
 * Captures mono 16-bit microphone audio at 22050 Hz. getState creates the AudioRecord when needed
 * and must run before start, which uses it. start begins recording, launches a thread that pushes
 * every sample it reads into a one-second ring buffer, and has a main-thread handler call the
 * listener every 100 ms while recording stays true. getFrequency copies the newest 2048 samples,
 * finds their pitch and passes the result through FrequencySmoother. stop clears the flag, which
 * ends both the read loop and the notifier, then waits for the thread and stops the recorder.
 */
package recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.example.audioexception.AudioRecordingException;
import com.example.pitchdetect.AnalyzedSound;

import app.audio.FrequencySmoother;
import app.audio.RingBuffer;

/**
 * Records the microphone on its own thread into a ring buffer, notifies its listener on the UI
 * thread every 100 ms while recording, and tells the pitch of the newest samples.
 */
public class RecorderEngine {
    public interface RecorderListener {
        void onPeriodicNotification();
    }

    private static final int SAMPLE_RATE = 22050;
    private static final int WINDOW = 2048;
    private static final long NOTIFICATION_PERIOD_MS = 100;

    private final RingBuffer buffer = new RingBuffer(SAMPLE_RATE);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioRecord audioRecord;
    private RecorderListener listener;
    /**
     * Volatile so the read thread sees the flag that stop clears on another thread.
     */
    private volatile boolean recording;
    private Thread thread;

    private final Runnable notifier = new Runnable() {
        @Override
        public void run() {
            if (recording && listener != null) {
                listener.onPeriodicNotification();
                handler.postDelayed(this, NOTIFICATION_PERIOD_MS);
            }
        }
    };

    public RecorderEngine(Context context) {
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    /** The recorder's AudioRecord state; the recorder is set up here once the app may record. */
    public int getState() {
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), WINDOW * 2);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
        }
        return audioRecord.getState();
    }

    public void start() {
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(this::readLoop, "RecorderEngine");
        thread.start();
        handler.postDelayed(notifier, NOTIFICATION_PERIOD_MS);
    }

    private void readLoop() {
        short[] chunk = new short[WINDOW / 2];
        while (recording) {
            // On failure read returns a negative error code, so the for loop pushes nothing and
            // the while loop tries again.
            int read = audioRecord.read(chunk, 0, chunk.length);
            for (int i = 0; i < read; i++) {
                buffer.push(chunk[i]);
            }
        }
    }

    public void stop() throws AudioRecordingException {
        recording = false;
        handler.removeCallbacks(notifier);
        try {
            if (thread != null) {
                thread.join();
            }
            audioRecord.stop();
        } catch (InterruptedException | RuntimeException e) {
            throw new AudioRecordingException("The recorder could not be stopped", e);
        }
    }

    /** The smoothed pitch of the newest samples in Hz, or NaN after a run of unpitched sound. */
    public double getFrequency() {
        double[] samples = new double[WINDOW];
        // In roughly the first tenth of a second fewer than 2048 samples exist; count tells
        // AnalyzedSound how many to use.
        int count = buffer.copyLatest(samples, 0, WINDOW);
        return FrequencySmoother.smooth(new AnalyzedSound(samples, count, SAMPLE_RATE));
    }
}
