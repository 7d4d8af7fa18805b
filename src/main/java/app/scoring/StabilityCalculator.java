/*
 * Deviation 0 scores 100, losing 25 per unit up to 4; above 4 scores 0.
 */
package app.scoring;

public abstract class StabilityCalculator {
    public static int toStability(double x) {
        if(x <= 4) {
            double stability = -(x/0.4) * 10;
            return (int)(100 + stability);
        }
        else {
            return 0;
        }
    }
}
