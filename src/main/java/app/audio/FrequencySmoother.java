package app.audio;

import android.util.Log;

import com.example.pitchdetect.AnalyzedSound;

public abstract class FrequencySmoother {
    private static double smoothedFrequency = 0.0;
    private static int validNullCount = 0;

    /**
     * Returns NaN once more than 6 invalid readings have built up, since each valid reading
     * removes 6 from the count.
     */
    public static double smooth(AnalyzedSound sound) {

        // This will track null count, and clamp at 12
        if(!sound.valid) {
            // Capping at 12 means two valid readings always bring the count back to 6 or below.
            validNullCount = Math.min(validNullCount + 1, 12);
        }
        else {
            // Runs if we have good sound data.

            // Force reset to current frequency if our last frequency is null
            smoothedFrequency = smoothedFrequency == 0 ? sound.frequency :
                    smoothedFrequency * (1 - 0.9) + sound.frequency * 0.9;

            // A valid reading cancels six invalid ones, so sound recovers quickly after dropouts.
            validNullCount = Math.max(validNullCount - 6, 0);

        }

        if(sound.frequency != 0.0d) {
            Log.d("Smooth Frequency", sound.frequency + " --> " + smoothedFrequency);
        }

        if(validNullCount <= 6) {
            return smoothedFrequency;
        }
        // Resetting to zero makes the next valid reading start the average fresh at its own
        // frequency.
        smoothedFrequency = 0;
        return Double.NaN;
    }
}
