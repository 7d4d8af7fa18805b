/*
 * Robolectric tests for RingBuffer and FrequencySmoother. The ring-buffer test checks that only
 * the newest samples are kept and are copied oldest first. The smoother test checks that it holds
 * its last pitch through six unpitched results, then reports NaN and restarts from the next
 * pitched one.
 */
package app.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.pitchdetect.AnalyzedSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioBuffersTest {

    @Test
    public void theRingBufferKeepsTheNewestSamplesOldestFirst() {
        RingBuffer buffer = new RingBuffer(4);
        double[] out = new double[6];
        assertEquals(0, buffer.copyLatest(out, 0, 4));
        for (short s = 1; s <= 6; s++) {
            buffer.push(s);
        }
        // Six samples pushed into room for four leave 3 to 6; asking for up to six returns the
        // four held, written from index 1 onward.
        assertEquals(4, buffer.copyLatest(out, 1, 6));
        assertArrayEquals(new double[]{0, 3, 4, 5, 6, 0}, out, 0);
        assertEquals(2, buffer.copyLatest(out, 0, 2));
        assertEquals(5, out[0], 0);
        assertEquals(6, out[1], 0);
    }

    private static AnalyzedSound sound(double hz) {
        double[] samples = new double[2048];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = hz == 0 ? 0 : 8000 * Math.sin(2 * Math.PI * hz * i / 22050);
        }
        return new AnalyzedSound(samples, samples.length, 22050);
    }

    @Test
    public void theSmootherRidesOutSixDropoutsThenStartsAfresh() {
        AnalyzedSound silence = sound(0);
        // Twelve silent results first clear any pitch held from earlier calls, since the smoother
        // keeps its state between static calls.
        for (int i = 0; i < 12; i++) {
            FrequencySmoother.smooth(silence);
        }
        assertTrue(Double.isNaN(FrequencySmoother.smooth(silence)));
        FrequencySmoother.smooth(sound(220));
        double settled = FrequencySmoother.smooth(sound(220));
        assertEquals(220, settled, 2);
        for (int i = 0; i < 6; i++) {
            assertEquals(settled, FrequencySmoother.smooth(silence), 0);
        }
        assertTrue(Double.isNaN(FrequencySmoother.smooth(silence)));
        // After the reset, the first pitched result comes back unsmoothed, equal to the raw
        // frequency.
        assertEquals(sound(330).frequency, FrequencySmoother.smooth(sound(330)), 0);
    }
}
