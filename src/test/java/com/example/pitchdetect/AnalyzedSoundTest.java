/*
 * Checks AnalyzedSound's pitch finding on synthetic tones, without Android. tone builds 2048
 * samples at 22050 Hz. Loud tones must give a valid frequency within 0.5%, and a quiet or empty
 * buffer must give none.
 */
package com.example.pitchdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnalyzedSoundTest {
    private static final int RATE = 22050;

    private static double[] tone(double hz, double amplitude) {
        double[] samples = new double[2048];
        for (int i = 0; i < samples.length; i++) {
            // Each sample is a fundamental plus a partial at twice hz, at a third of the
            // amplitude. For 440 Hz the extra partial is at 880 Hz, and the detector must still
            // report 440.
            samples[i] = amplitude * Math.sin(2 * Math.PI * hz * i / RATE) + amplitude / 3 * Math.sin(4 * Math.PI * hz * i / RATE);
        }
        return samples;
    }

    @Test
    public void findsThePitchOfTonesAcrossTheNotesRange() {
        for (double hz : new double[]{55.0, 110.0, 164.81, 440.0, 830.61}) {
            AnalyzedSound sound = new AnalyzedSound(tone(hz, 8000), 2048, RATE);
            assertTrue(sound.valid);
            // The tolerance scales with pitch: 0.5% of 55 Hz is 0.275 Hz, and of 830.61 Hz about
            // 4.15 Hz.
            assertEquals(hz, sound.frequency, hz * 0.005);
        }
    }

    @Test
    public void silenceAndTooFewSamplesAreNotValid() {
        // Amplitude 20 instead of 8000 must count as silence, giving not valid and frequency 0.
        AnalyzedSound quiet = new AnalyzedSound(tone(220, 20), 2048, RATE);
        assertFalse(quiet.valid);
        assertEquals(0, quiet.frequency, 0);
        // A sample count of 0 is refused even though the array holds 2048 zeros.
        assertFalse(new AnalyzedSound(new double[2048], 0, RATE).valid);
    }
}
