/*
 * Holds session settings (note, octave, division, tanpura id, beat and an untyped sample list)
 * written only through setters; the package-private fields have no getters.
 */
package app.model;

import java.util.ArrayList;

public class SessionDetails {
    String note; int octave;int division;
    int tanpuraId;public void setTanpuraId(int tanpuraId) { this.tanpuraId = tanpuraId; }
    ArrayList samples;int beat;

    public void setNote(String note) { this.note = note; }

    public void setSamples(ArrayList samples) { this.samples = samples; }

    public void setBeat(int beat) { this.beat = beat; }

    public void setOctave(int octave) { this.octave = octave; }

    public void setDivision(int division) { this.division = division; }
}
