/*
 * Robolectric tests of the scoring rules. ScoreTable gives 100 minus ten points per unit of error
 * and 0 for negative or large errors, and StabilityCalculator gives 25 fewer points per unit of
 * spread down to zero. SectionScores scores each section, and ScoringEngine ignores sections 0 and
 * 1 and throws ScoringException when nothing else is left. computeLevel and the level-name helpers
 * map between levels and their names.
 */
package app.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.example.scoringengine.ScoringException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class ScoringRulesTest {

    private static ArrayList<Double> samples(double... values) {
        ArrayList<Double> list = new ArrayList<>();
        for (double v : values) {
            list.add(v);
        }
        return list;
    }

    @Test
    public void scoreTableAndStabilityFallWithTheError() {
        assertEquals(100, ScoreTable.toScore(0));
        assertEquals(90, ScoreTable.toScore(1));
        assertEquals(10, ScoreTable.toScore(9));
        assertEquals(0, ScoreTable.toScore(10));
        // A negative error scores 0, not 100.
        assertEquals(0, ScoreTable.toScore(-1));
        assertEquals(100, StabilityCalculator.toStability(0));
        assertEquals(75, StabilityCalculator.toStability(1.0));
        assertEquals(0, StabilityCalculator.toStability(4));
        assertEquals(0, StabilityCalculator.toStability(4.5));
    }

    @Test
    public void aSectionIsScoredOnItsTruncatedAverageAndSpread() {
        SectionScores scores = new SectionScores();
        // The first section averages 441.9, which is 1.9 above 440 and truncates to 1 for accuracy
        // 90, and it has no spread, so stability is 100. The second averages exactly 440 for
        // accuracy 100, and its samples sit 1 from the mean, the spread that gives 75.
        scores.addSection(2, samples(441.9, 441.9), 440);
        scores.addSection(3, samples(439, 441), 440);
        assertEquals(Arrays.asList(90, 100), scores.getAccuracies());
        assertEquals(Arrays.asList(100, 75), scores.getStabilities());
    }

    @Test
    public void theFirstTwoSectionsAreSkippedAndNoDataIsAnError() throws Exception {
        ConcurrentHashMap<Integer, ArrayList<Double>> data = new ConcurrentHashMap<>();
        data.put(0, samples(100, 100));
        data.put(1, samples(100, 100));
        data.put(2, samples(220, 220));
        data.put(3, samples(220, 220));
        // Sections 0 and 1, at 100 Hz, are far from 220 but ignored; sections 2 and 3 hit 220
        // exactly, so accuracy is 100.
        ScoringEngine engine = new ScoringEngine(null, data, 220, 4);
        assertEquals("success", engine.evaluate());
        assertEquals(100, engine.getAccuracy());
        assertEquals(4, engine.getLevel());

        ConcurrentHashMap<Integer, ArrayList<Double>> early = new ConcurrentHashMap<>();
        early.put(0, samples(220));
        early.put(1, samples(220));
        // With data only in sections 0 and 1, nothing is left after skipping them, the same as an
        // empty map.
        assertThrows(ScoringException.class, () -> new ScoringEngine(null, early, 220, 6).evaluate());
        assertThrows(ScoringException.class, () -> new ScoringEngine(null, new ConcurrentHashMap<>(), 220, 6).evaluate());
    }

    @Test
    public void levelsChangeAtTheirBoundaries() {
        // Each row holds accuracy, stability and expected level; pairs of rows sit on either side
        // of a boundary, such as stability 36 and 40 at accuracy 100 giving levels 3 and 4.
        int[][] cases = {{0, 100, 1}, {40, 0, 2}, {80, 0, 2}, {80, 4, 3}, {100, 36, 3}, {100, 40, 4}};
        for (int[] c : cases) {
            ScoringEngine engine = new ScoringEngine(null, new ConcurrentHashMap<>(), 220, 6);
            engine.accuracy = c[0];
            engine.stability = c[1];
            assertEquals("accuracy " + c[0] + " stability " + c[1], c[2], engine.computeLevel());
        }
    }

    @Test
    public void levelNamesReadBothWays() {
        // Lookup ignores case: lower-case awesome and upper-case WEAK both match.
        assertEquals(4, (int) ScoringEngine.levelFromName("awesome"));
        assertEquals(1, (int) ScoringEngine.levelFromName("WEAK"));
        // Names outside the level set give 0.
        assertEquals(0, (int) ScoringEngine.levelFromName("great"));
        assertEquals(0, (int) ScoringEngine.levelFromName(""));
        assertEquals("GOOD", ScoringEngine.levelName(3));
        // Level 0 has no name, so the reverse lookup returns null.
        assertEquals(null, ScoringEngine.levelName(0));
    }
}
