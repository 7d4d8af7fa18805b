/*
 * Maps a distance to a score: 100 at 0, falling stepwise to 10 at 9, and 0 for anything else,
 * including negatives.
 */
package app.scoring;

public abstract class ScoreTable {
    public static int toScore(int off) {
        switch(off) {
            case 0:
                return 100;
            case 1:
                return 90;
            case 2:
                return 70;
            case 3:
                return 60;
            case 4:
                return 50;
            case 5:
                return 40;
            case 6:
                return 30;
            case 7:
                return 25;
            case 8:
                return 20;
            case 9:
                return 10;
            default:
                return 0;
        }
    }
}
