/*
 * Holds one tanpura's name, its file reference and three octave-range lists of Octave values,
 * which are set once by the public constructor and read through getters.
 */
package com.evlevan;

import java.util.List;

public class Tanpura {
    private String name;
    private String file;

    private List<Octave> lowerOctave;
    private List<Octave> middleOctave;
    /**
     * Unlike the other fields this is package-visible, so code in com.evlevan can reassign it
     * directly.
     */
    List<Octave> upperOctave;

    private Tanpura() {

    }

    public String getFile() {
        return file;
    }

    public List<Octave> getLowerOctave() {
        return lowerOctave;
    }

    public List<Octave> getMiddleOctave() {
        return middleOctave;
    }

    public String getName() {
        return name;
    }

    public List<Octave> getUpperOctave() {
        return upperOctave;
    }

    /**
     * Stores the given list references as they are, without copying, so later changes the caller
     * makes to those lists show through the getters.
     */
    public Tanpura(String name, String file, List<Octave> lowerOctave, List<Octave> middleOctave, List<Octave> upperOctave){
        this.name = name;
        this.file = file;
        this.lowerOctave = lowerOctave;
        this.middleOctave = middleOctave;
        this.upperOctave = upperOctave;
    }
}
