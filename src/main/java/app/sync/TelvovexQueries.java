/*
 * Runs raw SQL over the local Sursadhanatable records through SugarRecord and picks or parses
 * values from the results. Each query method starts from an empty list and keeps it if the query
 * throws, printing the stack trace, so callers get an empty list instead of an exception.
 */
package app.sync;

import android.text.TextUtils;

import com.telvovex.dynomoodb.Sursadhanatable;

import java.util.ArrayList;
import java.util.List;

public abstract class TelvovexQueries {

    public static List findUnuploaded() {
        List result = new ArrayList();
        try {
            result = com.orm.SugarRecord.findWithQuery(Sursadhanatable.class,
                    "SELECT * FROM Sursadhanatable  where uploaded != 1 ");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    public static List findRecentInOctave(String octave, String tanpura, String note, String division) {
        List result = new ArrayList();
        try {
            // Arguments are bound in the SQL's order (octave, tanpura, division, note), not the
            // method's; the newest four rows by id come back first.
            result = com.orm.SugarRecord.findWithQuery(Sursadhanatable.class,
                    "SELECT * FROM Sursadhanatable  where octave = ? and tanpura = ? and division = ?  and note = ?  ORDER BY id DESC limit 4 ",
                    octave, tanpura, division, note);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * Compares note, octave and tanpura case-insensitively and returns the first match; with no
     * match it returns a new empty Sursadhanatable, never null.
     */
    public static Sursadhanatable findMatchingTanpura(List scores, String octave, String tanpura, String note) {
        Sursadhanatable sursadhanatable = new Sursadhanatable();
        for (Sursadhanatable score : (List<Sursadhanatable>) scores) {
            if (score.getNote().equalsIgnoreCase(note) && score.getOctave().equalsIgnoreCase(octave) && score.getTanpura().equalsIgnoreCase(tanpura)) {
                return score;
            }
        }
        return sursadhanatable;
    }

    public static List findByTanpuraAndDivision(int id, String division) {
        List result = new ArrayList();
        try {
            // Grouping by tanpura, octave, note and division yields one row per combination for
            // the given tanpura id.
            result = com.orm.SugarRecord.findWithQuery(Sursadhanatable.class,
                    "SELECT * FROM Sursadhanatable  where tanpura = ? and division = ? group by tanpura, octave, note, division  ORDER BY id DESC ",
                    String.valueOf(id), division);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * Extracts the note part of a label, either before "IN" or from the third ":" field.
     */
    public static String parseNote(String s) {
        // Example: "SaHINx" splits to "SaH" and every "H" is dropped, giving "Sa"; otherwise
        // "a:b:cO" gives "c", so a label without "IN" needs at least three colon fields.
        if (!TextUtils.isEmpty(s) && s.contains("IN")) {
            String[] split = s.split("IN");
            return split[0].replace("H", "");
        }
        String[] split = s.split(":");
        return split[2].replace("O", "");
    }
}
