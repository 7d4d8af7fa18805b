package com.example.pitchdetect;

/**
 * The pitch of a stretch of sound, found in the time domain: the lag at which the signal best
 * matches itself (YIN's cumulative mean normalized difference) gives the period. Quiet or
 * unpitched sound is not valid and has frequency 0.
 */
public class AnalyzedSound {
    /**
     * Lags run from sampleRate/1000 to sampleRate/50: at 22050 Hz that is 22 to 441 samples.
     */
    private static final double MIN_FREQUENCY = 50, MAX_FREQUENCY = 1000;
    /**
     * SILENCE_RMS is in raw sample units; THRESHOLD bounds the normalized difference, which has no
     * unit.
     */
    private static final double SILENCE_RMS = 100, THRESHOLD = 0.15;

    public final boolean valid;
    public final double frequency;

    public AnalyzedSound(double[] samples, int length, int sampleRate) {
        double sum = 0;
        for (int i = 0; i < length; i++) {
            sum += samples[i] * samples[i];
        }
        int minLag = (int) (sampleRate / MAX_FREQUENCY);
        // Capped at half the length so the comparison window stays long: 2048 samples give maxLag
        // 441 and window 1606.
        int maxLag = Math.min((int) (sampleRate / MIN_FREQUENCY), length / 2);
        // Math.max guards a zero length; an RMS below 100 skips the search as silence.
        double period = Math.sqrt(sum / Math.max(length, 1)) < SILENCE_RMS ? 0 : period(samples, length, minLag, maxLag);
        valid = period > 0;
        // Example: a period of 100.2 samples at 22050 Hz gives about 220.06 Hz.
        frequency = valid ? sampleRate / period : 0;
    }

    /** The period in samples, between two lags, with sub-sample precision; 0 when none is found. */
    private static double period(double[] x, int length, int minLag, int maxLag) {
        // Every lag uses the same window; at lag maxLag+1 the last index it reads is length-1.
        int window = length - maxLag - 1;
        double[] d = new double[maxLag + 2];
        double running = 0;
        for (int lag = 1; lag <= maxLag + 1; lag++) {
            double diff = 0;
            for (int i = 0; i < window; i++) {
                double delta = x[i] - x[i + lag];
                diff += delta * delta;
            }
            running += diff;
            // d is diff·lag divided by the running sum of diffs; an all-zero prefix counts as 1,
            // no match.
            d[lag] = running == 0 ? 1 : diff * lag / running;
        }
        // Starts at 2 so that d[lag-1] was computed; d[0] is never set.
        for (int lag = Math.max(minLag, 2); lag <= maxLag; lag++) {
            // The first dip below THRESHOLD, taken at its local minimum, wins over deeper dips at
            // longer lags.
            if (d[lag] < THRESHOLD && d[lag] <= d[lag + 1]) {
                double denominator = d[lag - 1] - 2 * d[lag] + d[lag + 1];
                // Parabolic interpolation through three points; a zero curvature keeps the whole
                // lag.
                return denominator == 0 ? lag : lag + (d[lag - 1] - d[lag + 1]) / (2 * denominator);
            }
        }
        return 0;
    }
}
