/*
 * Builds a fixed table of seventeen tanpura tonics and shares it as one list. The tonics run in
 * semitone steps from A2 up to C#4. Each tonic carries a drone asset path and three twelve-note
 * octaves of equal-tempered frequencies, each frequency paired with a sample file name.
 * initTelvoVexNotes fills the list through the private builder functions, getTanpuraFrequencyList
 * hands out that same list, and setContext walks it to open every referenced asset through the
 * Android AssetManager and log whether it exists. Call order matters, because readers and
 * setContext only see what the last initTelvoVexNotes call put there; getNoteId stands apart and
 * only formats a key string.
 */
package com.evlevan

import android.content.Context
import android.content.res.AssetManager
import java.io.IOException
import java.io.InputStream
import util.ErrorLogger

// Lower-octave notes carry a leading '.', upper-octave notes a trailing '.'.
object NoteMapper {

    /**
     * Holds one Tanpura per tonic, filled by initTelvoVexNotes in ascending tonic order. It
     * starts empty, so lookups made before that call find nothing.
     */
    private var tanpuraFrequencyList = arrayListOf<Tanpura>()

    /**
     * Builds the A2 tonic, whose middle S is 110.0 Hz. In every builder the letters keep the order
     * S r R g G M m P d D n N, and each entry sits one equal-tempered semitone, a ratio of
     * 2^(1/12) ≈ 1.0595, above the one before it. So position k in any octave list is k semitones
     * above that octave's S: r = 110 × 1.0595 ≈ 116.54, and P at k = 7 is 110 × 1.4983 ≈ 164.81.
     */
    private fun A2_Tanpura():Tanpura{
        // The lower octave is the middle octave halved entry for entry: .S is 110.0 / 2 = 55.0 and
        // .P is 164.81 / 2 ≈ 82.41. Each file name is the pitch name of its frequency, so 55.0
        // pairs with A1.mp3 and 82.41 with E2.mp3.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 55.0, "A1.mp3"),
            Octave(".r", 58.27, "A#1.mp3"),
            Octave(".R", 61.74, "B1.mp3"),
            Octave(".g", 65.41, "C2.mp3"),
            Octave(".G", 69.3, "C#2.mp3"),
            Octave(".M", 73.42, "D2.mp3"),
            Octave(".m", 77.78, "D#2.mp3"),
            Octave(".P", 82.41, "E2.mp3"),
            Octave(".d", 87.31, "F2.mp3"),
            Octave(".D", 92.5, "F#2.mp3"),
            Octave(".n", 98.0, "G2.mp3"),
            Octave(".N", 103.83, "G#2.mp3")
        )

        // The middle octave starts on the tonic itself, so its S file name (A2.mp3 here) matches
        // the tanpura name passed on return; that match holds in every builder in this object.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 110.0, "A2.mp3"),
            Octave("r", 116.54, "A#2.mp3"),
            Octave("R", 123.47, "B2.mp3"),
            Octave("g", 130.81, "C3.mp3"),
            Octave("G", 138.59, "C#3.mp3"),
            Octave("M", 146.83, "D3.mp3"),
            Octave("m", 155.56, "D#3.mp3"),
            Octave("P", 164.81, "E3.mp3"),
            Octave("d", 174.61, "F3.mp3"),
            Octave("D", 185.0, "F#3.mp3"),
            Octave("n", 196.0, "G3.mp3"),
            Octave("N", 207.65, "G#3.mp3")
        )


        // The upper octave doubles the middle octave: S. is 2 × 110.0 = 220.0 and N. is 2 × 207.65
        // ≈ 415.3. It marks the highest pitch this tonic offers.
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 220.0, "A3.mp3"),
            Octave("r.", 233.08, "A#3.mp3"),
            Octave("R.", 246.94, "B3.mp3"),
            Octave("g.", 261.63, "C4.mp3"),
            Octave("G.", 277.18, "C#4.mp3"),
            Octave("M.", 293.66, "D4.mp3"),
            Octave("m.", 311.13, "D#4.mp3"),
            Octave("P.", 329.63, "E4.mp3"),
            Octave("d.", 349.23, "F4.mp3"),
            Octave("D.", 369.99, "F#4.mp3"),
            Octave("n.", 392.0, "G4.mp3"),
            Octave("N.", 415.3, "G#4.mp3")
        )

        // The first argument is the tonic label and the second the drone path. Note files are bare
        // names, while the drone path carries the tanpuras/ folder. Since isAssetExists passes
        // each path straight to AssetManager.open, notes are looked up at the top of the assets
        // directory and drones inside tanpuras/.
        return Tanpura("A2","tanpuras/A2.mp3",lowerOctave,middleOctave,upperOctave)
    }


    /**
     * A3 is A2 moved one octave up: every frequency doubles and every file name's octave digit
     * rises by one. Its lower octave therefore holds the same frequencies and files as A2's middle
     * octave, with the leading '.' on each note.
     */
    private fun A_3Tanpura():Tanpura{
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 110.0, "A2.mp3"),
            Octave(".r", 116.54, "A#2.mp3"),
            Octave(".R", 123.47, "B2.mp3"),
            Octave(".g", 130.81, "C3.mp3"),
            Octave(".G", 138.59, "C#3.mp3"),
            Octave(".M", 146.83, "D3.mp3"),
            Octave(".m", 155.56, "D#3.mp3"),
            Octave(".P", 164.81, "E3.mp3"),
            Octave(".d", 174.61, "F3.mp3"),
            Octave(".D", 185.0, "F#3.mp3"),
            Octave(".n", 196.0, "G3.mp3"),
            Octave(".N", 207.65, "G#3.mp3")

        )



        // The middle S of 220.0 Hz is exactly twice A2's 110.0, which is why A3 sits twelve places
        // after A2 in initTelvoVexNotes.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 220.0, "A3.mp3"),
            Octave("r", 233.08, "A#3.mp3"),
            Octave("R", 246.94, "B3.mp3"),
            Octave("g", 261.63, "C4.mp3"),
            Octave("G", 277.18, "C#4.mp3"),
            Octave("M", 293.66, "D4.mp3"),
            Octave("m", 311.13, "D#4.mp3"),
            Octave("P", 329.63, "E4.mp3"),
            Octave("d", 349.23, "F4.mp3"),
            Octave("D", 369.99, "F#4.mp3"),
            Octave("n", 392.0, "G4.mp3"),
            Octave("N", 415.3, "G#4.mp3")
        )


        // The upper octave reaches A4 at 440.0 on S. and ends on N. at 830.61 (G#5), double the
        // middle N of 415.3.
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 440.0, "A4.mp3"),
            Octave("r.", 466.16, "A#4.mp3"),
            Octave("R.", 493.88, "B4.mp3"),
            Octave("g.", 523.25, "C5.mp3"),
            Octave("G.", 554.37, "C#5.mp3"),
            Octave("M.", 587.33, "D5.mp3"),
            Octave("m.", 622.25, "D#5.mp3"),
            Octave("P.", 659.25, "E5.mp3"),
            Octave("d.", 698.46, "F5.mp3"),
            Octave("D.", 739.99, "F#5.mp3"),
            Octave("n.", 783.99, "G5.mp3"),
            Octave("N.", 830.61, "G#5.mp3"),

        )

        return Tanpura("A3","tanpuras/A3.mp3",lowerOctave,middleOctave,upperOctave)

    }


    /**
     * Builds the A#2 tonic at 116.54 Hz. Every entry is one semitone above the same position in
     * A2, so S takes A2's r value and N reaches 220.0, which is A2's S. value.
     */
    private fun A_hash_2Tanpura():Tanpura{

        // The lower octave starts at 116.54 / 2 = 58.27 (A#1.mp3) and ends on .N at 110.0, which
        // is A2.mp3.
        val lowerOctave: ArrayList<Octave> = arrayListOf(

            Octave(".S", 58.27, "A#1.mp3"),
            Octave(".r", 61.74, "B1.mp3"),
            Octave(".R", 65.41, "C2.mp3"),
            Octave(".g", 69.3, "C#2.mp3"),
            Octave(".G", 73.42, "D2.mp3"),
            Octave(".M", 77.78, "D#2.mp3"),
            Octave(".m", 82.41, "E2.mp3"),
            Octave(".P", 87.31, "F2.mp3"),
            Octave(".d", 92.5, "F#2.mp3"),
            Octave(".D", 98.0, "G2.mp3"),
            Octave(".n", 103.83, "G#2.mp3"),
            Octave(".N", 110.0, "A2.mp3")
        )

        // The middle octave runs from 116.54 to 220.0. Its N shares A3.mp3 with the S of the A3
        // tonic, so one sample file serves several tonics at different positions.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 116.54, "A#2.mp3"),
            Octave("r", 123.47, "B2.mp3"),
            Octave("R", 130.81, "C3.mp3"),
            Octave("g", 138.59, "C#3.mp3"),
            Octave("G", 146.83, "D3.mp3"),
            Octave("M", 155.56, "D#3.mp3"),
            Octave("m", 164.81, "E3.mp3"),
            Octave("P", 174.61, "F3.mp3"),
            Octave("d", 185.0, "F#3.mp3"),
            Octave("D", 196.0, "G3.mp3"),
            Octave("n", 207.65, "G#3.mp3"),
            Octave("N", 220.0, "A3.mp3")
        )


        // The upper octave runs from 233.08 (A#3) to 440.0 (A4), twice the middle octave entry by
        // entry.
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 233.08, "A#3.mp3"),
            Octave("r.", 246.94, "B3.mp3"),
            Octave("R.", 261.63, "C4.mp3"),
            Octave("g.", 277.18, "C#4.mp3"),
            Octave("G.", 293.66, "D4.mp3"),
            Octave("M.", 311.13, "D#4.mp3"),
            Octave("m.", 329.63, "E4.mp3"),
            Octave("P.", 349.23, "F4.mp3"),
            Octave("d.", 369.99, "F#4.mp3"),
            Octave("D.", 392.0, "G4.mp3"),
            Octave("n.", 415.3, "G#4.mp3"),
            Octave("N.", 440.0, "A4.mp3")
        )

        return Tanpura("A#2","tanpuras/A#2.mp3",lowerOctave,middleOctave,upperOctave)
    }

    /**
     * Builds A#3, the A#2 tables doubled. Each octave still spans twelve semitones from its S, so
     * the upper N. lands on 880.0 (A5.mp3), one semitone below the next S that would follow.
     */
    private fun A_hash_3Tanpura():Tanpura{
        val lowerOctave: ArrayList<Octave> = arrayListOf(

            Octave(".S", 116.54, "A#2.mp3"),
            Octave(".r", 123.47, "B2.mp3"),
            Octave(".R", 130.81, "C3.mp3"),
            Octave(".g", 138.59, "C#3.mp3"),
            Octave(".G", 146.83, "D3.mp3"),
            Octave(".M", 155.56, "D#3.mp3"),
            Octave(".m", 164.81, "E3.mp3"),
            Octave(".P", 174.61, "F3.mp3"),
            Octave(".d", 185.0, "F#3.mp3"),
            Octave(".D", 196.0, "G3.mp3"),
            Octave(".n", 207.65, "G#3.mp3"),
            Octave(".N", 220.0, "A3.mp3")
        )

        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 233.08, "A#3.mp3"),
            Octave("r", 246.94, "B3.mp3"),
            Octave("R", 261.63, "C4.mp3"),
            Octave("g", 277.18, "C#4.mp3"),
            Octave("G", 293.66, "D4.mp3"),
            Octave("M", 311.13, "D#4.mp3"),
            Octave("m", 329.63, "E4.mp3"),
            Octave("P", 349.23, "F4.mp3"),
            Octave("d", 369.99, "F#4.mp3"),
            Octave("D", 392.0, "G4.mp3"),
            Octave("n", 415.3, "G#4.mp3"),
            Octave("N", 440.0, "A4.mp3")
        )


        // The upper octave starts at 466.16, double the middle S of 233.08.
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 466.16, "A#4.mp3"),
            Octave("r.", 493.88, "B4.mp3"),
            Octave("R.", 523.25, "C5.mp3"),
            Octave("g.", 554.37, "C#5.mp3"),
            Octave("G.", 587.33, "D5.mp3"),
            Octave("M.", 622.25, "D#5.mp3"),
            Octave("m.", 659.25, "E5.mp3"),
            Octave("P.", 698.46, "F5.mp3"),
            Octave("d.", 739.99, "F#5.mp3"),
            Octave("D.", 783.99, "G5.mp3"),
            Octave("n.", 830.61, "G#5.mp3"),
            Octave("N.", 880.0, "A5.mp3")
        )

        return Tanpura("A#3","tanpuras/A#3.mp3",lowerOctave,middleOctave,upperOctave)
    }

    /**
     * Builds the B2 tonic, two semitones above A2: 110 × 2^(2/12) ≈ 110 × 1.1225 ≈ 123.47.
     */
    private fun B2Tanpura(): Tanpura {
        // The lower octave begins at 61.74 (B1) and wraps past the letter boundary, reaching C2 at
        // position 1 and A#2 at position 11.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 61.74, "B1.mp3"),
            Octave(".r", 65.41, "C2.mp3"),
            Octave(".R", 69.3, "C#2.mp3"),
            Octave(".g", 73.42, "D2.mp3"),
            Octave(".G", 77.78, "D#2.mp3"),
            Octave(".M", 82.41, "E2.mp3"),
            Octave(".m", 87.31, "F2.mp3"),
            Octave(".P", 92.5, "F#2.mp3"),
            Octave(".d", 98.0, "G2.mp3"),
            Octave(".D", 103.83, "G#2.mp3"),
            Octave(".n", 110.0, "A2.mp3"),
            Octave(".N", 116.54, "A#2.mp3")
        )

        // The middle octave runs from B2 at 123.47 to A#3 at 233.08. N at position 11 is one
        // semitone short of the upper S. value of 246.94.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 123.47, "B2.mp3"),
            Octave("r", 130.81, "C3.mp3"),
            Octave("R", 138.59, "C#3.mp3"),
            Octave("g", 146.83, "D3.mp3"),
            Octave("G", 155.56, "D#3.mp3"),
            Octave("M", 164.81, "E3.mp3"),
            Octave("m", 174.61, "F3.mp3"),
            Octave("P", 185.0, "F#3.mp3"),
            Octave("d", 196.0, "G3.mp3"),
            Octave("D", 207.65, "G#3.mp3"),
            Octave("n", 220.0, "A3.mp3"),
            Octave("N", 233.08, "A#3.mp3")
        )


        // The upper octave starts at 246.94 (B3), twice the middle S, and ends on A#4 at 466.16.
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 246.94, "B3.mp3"),
            Octave("r.", 261.63, "C4.mp3"),
            Octave("R.", 277.18, "C#4.mp3"),
            Octave("g.", 293.66, "D4.mp3"),
            Octave("G.", 311.13, "D#4.mp3"),
            Octave("M.", 329.63, "E4.mp3"),
            Octave("m.", 349.23, "F4.mp3"),
            Octave("P.", 369.99, "F#4.mp3"),
            Octave("d.", 392.0, "G4.mp3"),
            Octave("D.", 415.3, "G#4.mp3"),
            Octave("n.", 440.0, "A4.mp3"),
            Octave("N.", 466.16, "A#4.mp3")
        )

        return Tanpura("B2", "tanpuras/B2.mp3",lowerOctave,middleOctave,upperOctave)
    }

    /**
     * Builds B3, the B2 tables doubled with each file's octave digit raised by one.
     */
    private fun B_3Tanpura():Tanpura{

        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 123.47, "B2.mp3"),
            Octave(".r", 130.81, "C3.mp3"),
            Octave(".R", 138.59, "C#3.mp3"),
            Octave(".g", 146.83, "D3.mp3"),
            Octave(".G", 155.56, "D#3.mp3"),
            Octave(".M", 164.81, "E3.mp3"),
            Octave(".m", 174.61, "F3.mp3"),
            Octave(".P", 185.0, "F#3.mp3"),
            Octave(".d", 196.0, "G3.mp3"),
            Octave(".D", 207.65, "G#3.mp3"),
            Octave(".n", 220.0, "A3.mp3"),
            Octave(".N", 233.08, "A#3.mp3")

        )



        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 246.94, "B3.mp3"),
            Octave("r", 261.63, "C4.mp3"),
            Octave("R", 277.18, "C#4.mp3"),
            Octave("g", 293.66, "D4.mp3"),
            Octave("G", 311.13, "D#4.mp3"),
            Octave("M", 329.63, "E4.mp3"),
            Octave("m", 349.23, "F4.mp3"),
            Octave("P", 369.99, "F#4.mp3"),
            Octave("d", 392.0, "G4.mp3"),
            Octave("D", 415.3, "G#4.mp3"),
            Octave("n", 440.0, "A4.mp3"),
            Octave("N", 466.16, "A#4.mp3")


        )


        // The upper octave reaches 932.33 (A#5) on N.
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 493.88, "B4.mp3"),
            Octave("r.", 523.25, "C5.mp3"),
            Octave("R.", 554.37, "C#5.mp3"),
            Octave("g.", 587.33, "D5.mp3"),
            Octave("G.", 622.25, "D#5.mp3"),
            Octave("M.", 659.25, "E5.mp3"),
            Octave("m.", 698.46, "F5.mp3"),
            Octave("P.", 739.99, "F#5.mp3"),
            Octave("d.", 783.99, "G5.mp3"),
            Octave("D.", 830.61, "G#5.mp3"),
            Octave("n.", 880.0, "A5.mp3"),
            Octave("N.", 932.33, "A#5.mp3")

        )

        return Tanpura("B3", "tanpuras/B3.mp3",lowerOctave,middleOctave,upperOctave)
    }

    /**
     * Builds the C3 tonic, three semitones above A2: 110 × 2^(3/12) ≈ 110 × 1.1892 ≈ 130.81. It
     * sits at index 3 of the list.
     */
    private fun C3Tanpura(): Tanpura {

        // The lower octave starts on C2 at 65.41, half of 130.81.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 65.41, "C2.mp3"),
            Octave(".r", 69.3, "C#2.mp3"),
            Octave(".R", 73.42, "D2.mp3"),
            Octave(".g", 77.78, "D#2.mp3"),
            Octave(".G", 82.41, "E2.mp3"),
            Octave(".M", 87.31, "F2.mp3"),
            Octave(".m", 92.5, "F#2.mp3"),
            Octave(".P", 98.0, "G2.mp3"),
            Octave(".d", 103.83, "G#2.mp3"),
            Octave(".D", 110.0, "A2.mp3"),
            Octave(".n", 116.54, "A#2.mp3"),
            Octave(".N", 123.47, "B2.mp3")
        )

        // The middle octave's P at position 7 is 130.81 × 1.4983 ≈ 196.0 (G3), and its D at
        // position 9 lands on A3 at 220.0.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 130.81, "C3.mp3"),
            Octave("r", 138.59, "C#3.mp3"),
            Octave("R", 146.83, "D3.mp3"),
            Octave("g", 155.56, "D#3.mp3"),
            Octave("G", 164.81, "E3.mp3"),
            Octave("M", 174.61, "F3.mp3"),
            Octave("m", 185.0, "F#3.mp3"),
            Octave("P", 196.0, "G3.mp3"),
            Octave("d", 207.65, "G#3.mp3"),
            Octave("D", 220.0, "A3.mp3"),
            Octave("n", 233.08, "A#3.mp3"),
            Octave("N", 246.94, "B3.mp3")
        )


        // The upper octave runs from 261.63 (C4) to 493.88 (B4).
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 261.63, "C4.mp3"),
            Octave("r.", 277.18, "C#4.mp3"),
            Octave("R.", 293.66, "D4.mp3"),
            Octave("g.", 311.13, "D#4.mp3"),
            Octave("G.", 329.63, "E4.mp3"),
            Octave("M.", 349.23, "F4.mp3"),
            Octave("m.", 369.99, "F#4.mp3"),
            Octave("P.", 392.0, "G4.mp3"),
            Octave("d.", 415.3, "G#4.mp3"),
            Octave("D.", 440.0, "A4.mp3"),
            Octave("n.", 466.16, "A#4.mp3"),
            Octave("N.", 493.88, "B4.mp3")
        )

        return Tanpura("C3", "tanpuras/C3.mp3",lowerOctave,middleOctave,upperOctave)
    }

    /**
     * Builds C4, the C3 tables doubled. Its middle S of 261.63 equals the upper S. of C3.
     */
    private fun C_4Tanpura():Tanpura{
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 130.81, "C3.mp3"),
            Octave(".r", 138.59, "C#3.mp3"),
            Octave(".R", 146.83, "D3.mp3"),
            Octave(".g", 155.56, "D#3.mp3"),
            Octave(".G", 164.81, "E3.mp3"),
            Octave(".M", 174.61, "F3.mp3"),
            Octave(".m", 185.0, "F#3.mp3"),
            Octave(".P", 196.0, "G3.mp3"),
            Octave(".d", 207.65, "G#3.mp3"),
            Octave(".D", 220.0, "A3.mp3"),
            Octave(".n", 233.08, "A#3.mp3"),
            Octave(".N", 246.94, "B3.mp3")
        )

        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 261.63, "C4.mp3"),
            Octave("r", 277.18, "C#4.mp3"),
            Octave("R", 293.66, "D4.mp3"),
            Octave("g", 311.13, "D#4.mp3"),
            Octave("G", 329.63, "E4.mp3"),
            Octave("M", 349.23, "F4.mp3"),
            Octave("m", 369.99, "F#4.mp3"),
            Octave("P", 392.0, "G4.mp3"),
            Octave("d", 415.3, "G#4.mp3"),
            Octave("D", 440.0, "A4.mp3"),
            Octave("n", 466.16, "A#4.mp3"),
            Octave("N", 493.88, "B4.mp3")
        )


        // The upper octave climbs to 987.77 (B5) on N.
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 523.25, "C5.mp3"),
            Octave("r.", 554.37, "C#5.mp3"),
            Octave("R.", 587.33, "D5.mp3"),
            Octave("g.", 622.25, "D#5.mp3"),
            Octave("G.", 659.25, "E5.mp3"),
            Octave("M.", 698.46, "F5.mp3"),
            Octave("m.", 739.99, "F#5.mp3"),
            Octave("P.", 783.99, "G5.mp3"),
            Octave("d.", 830.61, "G#5.mp3"),
            Octave("D.", 880.0, "A5.mp3"),
            Octave("n.", 932.33, "A#5.mp3"),
            Octave("N.", 987.77, "B5.mp3")
        )

        return Tanpura("C4", "tanpuras/C4.mp3",lowerOctave,middleOctave,upperOctave)
    }


    /**
     * Builds the C#3 tonic at 138.59 Hz, four semitones above A2: 110 × 1.2599 ≈ 138.59.
     */
    private fun C_Hash_3Tanpura():Tanpura{
        // The lower octave starts on C#2 at 69.3 and ends on C3 at 130.81, one semitone below the
        // middle S.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 69.3, "C#2.mp3"),
            Octave(".r", 73.42, "D2.mp3"),
            Octave(".R", 77.78, "D#2.mp3"),
            Octave(".g", 82.41, "E2.mp3"),
            Octave(".G", 87.31, "F2.mp3"),
            Octave(".M", 92.5, "F#2.mp3"),
            Octave(".m", 98.0, "G2.mp3"),
            Octave(".P", 103.83, "G#2.mp3"),
            Octave(".d", 110.0, "A2.mp3"),
            Octave(".D", 116.54, "A#2.mp3"),
            Octave(".n", 123.47, "B2.mp3"),
            Octave(".N", 130.81, "C3.mp3")
        )


        // The middle octave's d at position 8 falls on A3 at 220.0, since 138.59 × 2^(8/12) ≈
        // 138.59 × 1.5874 ≈ 220.0.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 138.59, "C#3.mp3"),
            Octave("r", 146.83, "D3.mp3"),
            Octave("R", 155.56, "D#3.mp3"),
            Octave("g", 164.81, "E3.mp3"),
            Octave("G", 174.61, "F3.mp3"),
            Octave("M", 185.0, "F#3.mp3"),
            Octave("m", 196.0, "G3.mp3"),
            Octave("P", 207.65, "G#3.mp3"),
            Octave("d", 220.0, "A3.mp3"),
            Octave("D", 233.08, "A#3.mp3"),
            Octave("n", 246.94, "B3.mp3"),
            Octave("N", 261.63, "C4.mp3")
        )




        // The upper octave runs from 277.18 (C#4) to 523.25 (C5).
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 277.18, "C#4.mp3"),
            Octave("r.", 293.66, "D4.mp3"),
            Octave("R.", 311.13, "D#4.mp3"),
            Octave("g.", 329.63, "E4.mp3"),
            Octave("G.", 349.23, "F4.mp3"),
            Octave("M.", 369.99, "F#4.mp3"),
            Octave("m.", 392.0, "G4.mp3"),
            Octave("P.", 415.3, "G#4.mp3"),
            Octave("d.", 440.0, "A4.mp3"),
            Octave("D.", 466.16, "A#4.mp3"),
            Octave("n.", 493.88, "B4.mp3"),
            Octave("N.", 523.25, "C5.mp3")
        )

        return Tanpura("C#3","tanpuras/C#3.mp3",lowerOctave,middleOctave,upperOctave)
    }

    /**
     * Builds C#4, the highest tonic in the list. Its upper N. is 1046.5 (C6.mp3), the highest
     * frequency this object holds.
     */
    private fun C_has_4Tanpura():Tanpura{
        // The lower octave equals C#3's middle octave in frequencies and files, with the leading
        // '.' on each note.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 138.59, "C#3.mp3"),
            Octave(".r", 146.83, "D3.mp3"),
            Octave(".R", 155.56, "D#3.mp3"),
            Octave(".g", 164.81, "E3.mp3"),
            Octave(".G", 174.61, "F3.mp3"),
            Octave(".M", 185.0, "F#3.mp3"),
            Octave(".m", 196.0, "G3.mp3"),
            Octave(".P", 207.65, "G#3.mp3"),
            Octave(".d", 220.0, "A3.mp3"),
            Octave(".D", 233.08, "A#3.mp3"),
            Octave(".n", 246.94, "B3.mp3"),
            Octave(".N", 261.63, "C4.mp3")
        )


        // The middle S of 277.18 is twice C#3's 138.59.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 277.18, "C#4.mp3"),
            Octave("r", 293.66, "D4.mp3"),
            Octave("R", 311.13, "D#4.mp3"),
            Octave("g", 329.63, "E4.mp3"),
            Octave("G", 349.23, "F4.mp3"),
            Octave("M", 369.99, "F#4.mp3"),
            Octave("m", 392.0, "G4.mp3"),
            Octave("P", 415.3, "G#4.mp3"),
            Octave("d", 440.0, "A4.mp3"),
            Octave("D", 466.16, "A#4.mp3"),
            Octave("n", 493.88, "B4.mp3"),
            Octave("N", 523.25, "C5.mp3")
        )




        // The upper octave runs from 554.37 to 1046.5. Each value doubles the middle entry at the
        // same position, for example 2 × 523.25 = 1046.5.
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 554.37, "C#5.mp3"),
            Octave("r.", 587.33, "D5.mp3"),
            Octave("R.", 622.25, "D#5.mp3"),
            Octave("g.", 659.25, "E5.mp3"),
            Octave("G.", 698.46, "F5.mp3"),
            Octave("M.", 739.99, "F#5.mp3"),
            Octave("m.", 783.99, "G5.mp3"),
            Octave("P.", 830.61, "G#5.mp3"),
            Octave("d.", 880.0, "A5.mp3"),
            Octave("D.", 932.33, "A#5.mp3"),
            Octave("n.", 987.77, "B5.mp3"),
            Octave("N.", 1046.5, "C6.mp3")
        )

        return Tanpura("C#4","tanpuras/C#4.mp3",lowerOctave,middleOctave,upperOctave)
    }
    /**
     * Builds the D3 tonic at 146.83 Hz. P at position 7 gives 146.83 × 2^(7/12) ≈ 146.83 × 1.4983
     * ≈ 220.0, which is A3.
     */
    private fun D3Tanpura():Tanpura{

        // The lower octave runs from D2 at 73.42 to C#3 at 138.59.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 73.42, "D2.mp3"),
            Octave(".r", 77.78, "D#2.mp3"),
            Octave(".R", 82.41, "E2.mp3"),
            Octave(".g", 87.31, "F2.mp3"),
            Octave(".G", 92.5, "F#2.mp3"),
            Octave(".M", 98.0, "G2.mp3"),
            Octave(".m", 103.83, "G#2.mp3"),
            Octave(".P", 110.0, "A2.mp3"),
            Octave(".d", 116.54, "A#2.mp3"),
            Octave(".D", 123.47, "B2.mp3"),
            Octave(".n", 130.81, "C3.mp3"),
            Octave(".N", 138.59, "C#3.mp3")
        )



        // The middle octave runs from D3 at 146.83 to C#4 at 277.18.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 146.83, "D3.mp3"),
            Octave("r", 155.56, "D#3.mp3"),
            Octave("R", 164.81, "E3.mp3"),
            Octave("g", 174.61, "F3.mp3"),
            Octave("G", 185.0, "F#3.mp3"),
            Octave("M", 196.0, "G3.mp3"),
            Octave("m", 207.65, "G#3.mp3"),
            Octave("P", 220.0, "A3.mp3"),
            Octave("d", 233.08, "A#3.mp3"),
            Octave("D", 246.94, "B3.mp3"),
            Octave("n", 261.63, "C4.mp3"),
            Octave("N", 277.18, "C#4.mp3")
        )

        // The upper octave starts on D4 at 293.66 and passes A4 at 440.0 on P.
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 293.66, "D4.mp3"),
            Octave("r.", 311.13, "D#4.mp3"),
            Octave("R.", 329.63, "E4.mp3"),
            Octave("g.", 349.23, "F4.mp3"),
            Octave("G.", 369.99, "F#4.mp3"),
            Octave("M.", 392.0, "G4.mp3"),
            Octave("m.", 415.3, "G#4.mp3"),
            Octave("P.", 440.0, "A4.mp3"),
            Octave("d.", 466.16, "A#4.mp3"),
            Octave("D.", 493.88, "B4.mp3"),
            Octave("n.", 523.25, "C5.mp3"),
            Octave("N.", 554.37, "C#5.mp3")
        )

        return Tanpura("D3","tanpuras/D3.mp3",lowerOctave,middleOctave,upperOctave)
    }

    /**
     * Builds the D#3 tonic at 155.56 Hz, six semitones above A2: 110 × 2^(6/12) ≈ 110 × 1.4142 ≈
     * 155.56.
     */
    private fun D_Hash_3Tanpura():Tanpura{
        // The lower octave starts at 77.78 (D#2), half of 155.56.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 77.78, "D#2.mp3"),
            Octave(".r", 82.41, "E2.mp3"),
            Octave(".R", 87.31, "F2.mp3"),
            Octave(".g", 92.5, "F#2.mp3"),
            Octave(".G", 98.0, "G2.mp3"),
            Octave(".M", 103.83, "G#2.mp3"),
            Octave(".m", 110.0, "A2.mp3"),
            Octave(".P", 116.54, "A#2.mp3"),
            Octave(".d", 123.47, "B2.mp3"),
            Octave(".D", 130.81, "C3.mp3"),
            Octave(".n", 138.59, "C#3.mp3"),
            Octave(".N", 146.83, "D3.mp3")
        )


        // The middle octave's m at position 6 is exactly 220.0, so A3.mp3 appears here under a
        // different letter than in other tonics.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 155.56, "D#3.mp3"),
            Octave("r", 164.81, "E3.mp3"),
            Octave("R", 174.61, "F3.mp3"),
            Octave("g", 185.0, "F#3.mp3"),
            Octave("G", 196.0, "G3.mp3"),
            Octave("M", 207.65, "G#3.mp3"),
            Octave("m", 220.0, "A3.mp3"),
            Octave("P", 233.08, "A#3.mp3"),
            Octave("d", 246.94, "B3.mp3"),
            Octave("D", 261.63, "C4.mp3"),
            Octave("n", 277.18, "C#4.mp3"),
            Octave("N", 293.66, "D4.mp3")
        )




        // The upper octave runs from 311.13 (D#4) to 587.33 (D5).
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 311.13, "D#4.mp3"),
            Octave("r.", 329.63, "E4.mp3"),
            Octave("R.", 349.23, "F4.mp3"),
            Octave("g.", 369.99, "F#4.mp3"),
            Octave("G.", 392.0, "G4.mp3"),
            Octave("M.", 415.3, "G#4.mp3"),
            Octave("m.", 440.0, "A4.mp3"),
            Octave("P.", 466.16, "A#4.mp3"),
            Octave("d.", 493.88, "B4.mp3"),
            Octave("D.", 523.25, "C5.mp3"),
            Octave("n.", 554.37, "C#5.mp3"),
            Octave("N.", 587.33, "D5.mp3")
        )

        return Tanpura("D#3","tanpuras/D#3.mp3",lowerOctave,middleOctave,upperOctave)
    }

    /**
     * Builds the E3 tonic at 164.81 Hz. M at position 5 gives 164.81 × 2^(5/12) ≈ 164.81 × 1.3348
     * ≈ 220.0.
     */
    private fun E3Tanpura():Tanpura{

        // The lower octave starts on E2 at 82.41 and ends on D#3 at 155.56.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 82.41, "E2.mp3"),
            Octave(".r", 87.31, "F2.mp3"),
            Octave(".R", 92.5, "F#2.mp3"),
            Octave(".g", 98.0, "G2.mp3"),
            Octave(".G", 103.83, "G#2.mp3"),
            Octave(".M", 110.0, "A2.mp3"),
            Octave(".m", 116.54, "A#2.mp3"),
            Octave(".P", 123.47, "B2.mp3"),
            Octave(".d", 130.81, "C3.mp3"),
            Octave(".D", 138.59, "C#3.mp3"),
            Octave(".n", 146.83, "D3.mp3"),
            Octave(".N", 155.56, "D#3.mp3")
        )


        // The middle octave runs from E3 at 164.81 to D#4 at 311.13.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 164.81, "E3.mp3"),
            Octave("r", 174.61, "F3.mp3"),
            Octave("R", 185.0, "F#3.mp3"),
            Octave("g", 196.0, "G3.mp3"),
            Octave("G", 207.65, "G#3.mp3"),
            Octave("M", 220.0, "A3.mp3"),
            Octave("m", 233.08, "A#3.mp3"),
            Octave("P", 246.94, "B3.mp3"),
            Octave("d", 261.63, "C4.mp3"),
            Octave("D", 277.18, "C#4.mp3"),
            Octave("n", 293.66, "D4.mp3"),
            Octave("N", 311.13, "D#4.mp3")
        )




        // The upper octave runs from 329.63 (E4) to 622.25 (D#5), with A4 at 440.0 on M.
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 329.63, "E4.mp3"),
            Octave("r.", 349.23, "F4.mp3"),
            Octave("R.", 369.99, "F#4.mp3"),
            Octave("g.", 392.0, "G4.mp3"),
            Octave("G.", 415.3, "G#4.mp3"),
            Octave("M.", 440.0, "A4.mp3"),
            Octave("m.", 466.16, "A#4.mp3"),
            Octave("P.", 493.88, "B4.mp3"),
            Octave("d.", 523.25, "C5.mp3"),
            Octave("D.", 554.37, "C#5.mp3"),
            Octave("n.", 587.33, "D5.mp3"),
            Octave("N.", 622.25, "D#5.mp3")
        )

        return Tanpura("E3","tanpuras/E3.mp3",lowerOctave,middleOctave,upperOctave)

    }

    /**
     * Builds the F3 tonic at 174.61 Hz, eight semitones above A2: 110 × 2^(8/12) ≈ 110 × 1.5874 ≈
     * 174.61.
     */
    private fun F3Tanpura():Tanpura{
        // The lower octave runs from F2 at 87.31 to E3 at 164.81.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 87.31, "F2.mp3"),
            Octave(".r", 92.5, "F#2.mp3"),
            Octave(".R", 98.0, "G2.mp3"),
            Octave(".g", 103.83, "G#2.mp3"),
            Octave(".G", 110.0, "A2.mp3"),
            Octave(".M", 116.54, "A#2.mp3"),
            Octave(".m", 123.47, "B2.mp3"),
            Octave(".P", 130.81, "C3.mp3"),
            Octave(".d", 138.59, "C#3.mp3"),
            Octave(".D", 146.83, "D3.mp3"),
            Octave(".n", 155.56, "D#3.mp3"),
            Octave(".N", 164.81, "E3.mp3")
        )


        // The middle octave's G at position 4 lands on A3 at 220.0, since 174.61 × 1.2599 ≈ 220.0.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 174.61, "F3.mp3"),
            Octave("r", 185.0, "F#3.mp3"),
            Octave("R", 196.0, "G3.mp3"),
            Octave("g", 207.65, "G#3.mp3"),
            Octave("G", 220.0, "A3.mp3"),
            Octave("M", 233.08, "A#3.mp3"),
            Octave("m", 246.94, "B3.mp3"),
            Octave("P", 261.63, "C4.mp3"),
            Octave("d", 277.18, "C#4.mp3"),
            Octave("D", 293.66, "D4.mp3"),
            Octave("n", 311.13, "D#4.mp3"),
            Octave("N", 329.63, "E4.mp3")
        )




        // The upper octave runs from 349.23 (F4) to 659.25 (E5).
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 349.23, "F4.mp3"),
            Octave("r.", 369.99, "F#4.mp3"),
            Octave("R.", 392.0, "G4.mp3"),
            Octave("g.", 415.3, "G#4.mp3"),
            Octave("G.", 440.0, "A4.mp3"),
            Octave("M.", 466.16, "A#4.mp3"),
            Octave("m.", 493.88, "B4.mp3"),
            Octave("P.", 523.25, "C5.mp3"),
            Octave("d.", 554.37, "C#5.mp3"),
            Octave("D.", 587.33, "D5.mp3"),
            Octave("n.", 622.25, "D#5.mp3"),
            Octave("N.", 659.25, "E5.mp3")
        )

        return Tanpura("F3","tanpuras/F3.mp3",lowerOctave,middleOctave,upperOctave)

    }

    /**
     * Builds the F#3 tonic at 185.0 Hz, nine semitones above A2: 110 × 2^(9/12) ≈ 110 × 1.6818 ≈
     * 185.0.
     */
    private fun F_hash_3Tanpura():Tanpura{
        // The lower octave starts at 92.5 (F#2), half of 185.0.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 92.5, "F#2.mp3"),
            Octave(".r", 98.0, "G2.mp3"),
            Octave(".R", 103.83, "G#2.mp3"),
            Octave(".g", 110.0, "A2.mp3"),
            Octave(".G", 116.54, "A#2.mp3"),
            Octave(".M", 123.47, "B2.mp3"),
            Octave(".m", 130.81, "C3.mp3"),
            Octave(".P", 138.59, "C#3.mp3"),
            Octave(".d", 146.83, "D3.mp3"),
            Octave(".D", 155.56, "D#3.mp3"),
            Octave(".n", 164.81, "E3.mp3"),
            Octave(".N", 174.61, "F3.mp3")
        )

        // The middle octave's g at position 3 is A3 at 220.0, since 185.0 × 1.1892 ≈ 220.0.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 185.0, "F#3.mp3"),
            Octave("r", 196.0, "G3.mp3"),
            Octave("R", 207.65, "G#3.mp3"),
            Octave("g", 220.0, "A3.mp3"),
            Octave("G", 233.08, "A#3.mp3"),
            Octave("M", 246.94, "B3.mp3"),
            Octave("m", 261.63, "C4.mp3"),
            Octave("P", 277.18, "C#4.mp3"),
            Octave("d", 293.66, "D4.mp3"),
            Octave("D", 311.13, "D#4.mp3"),
            Octave("n", 329.63, "E4.mp3"),
            Octave("N", 349.23, "F4.mp3")
        )




        // The upper octave runs from 369.99 (F#4) to 698.46 (F5).
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 369.99, "F#4.mp3"),
            Octave("r.", 392.0, "G4.mp3"),
            Octave("R.", 415.3, "G#4.mp3"),
            Octave("g.", 440.0, "A4.mp3"),
            Octave("G.", 466.16, "A#4.mp3"),
            Octave("M.", 493.88, "B4.mp3"),
            Octave("m.", 523.25, "C5.mp3"),
            Octave("P.", 554.37, "C#5.mp3"),
            Octave("d.", 587.33, "D5.mp3"),
            Octave("D.", 622.25, "D#5.mp3"),
            Octave("n.", 659.25, "E5.mp3"),
            Octave("N.", 698.46, "F5.mp3")
        )

        return Tanpura("F#3","tanpuras/F#3.mp3",lowerOctave,middleOctave,upperOctave)

    }

    /**
     * Builds the G3 tonic at 196.0 Hz, ten semitones above A2: 110 × 2^(10/12) ≈ 110 × 1.7818 ≈
     * 196.0.
     */
    private fun G_3Tanpura():Tanpura{
        // The lower octave runs from G2 at 98.0 to F#3 at 185.0.
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 98.0, "G2.mp3"),
            Octave(".r", 103.83, "G#2.mp3"),
            Octave(".R", 110.0, "A2.mp3"),
            Octave(".g", 116.54, "A#2.mp3"),
            Octave(".G", 123.47, "B2.mp3"),
            Octave(".M", 130.81, "C3.mp3"),
            Octave(".m", 138.59, "C#3.mp3"),
            Octave(".P", 146.83, "D3.mp3"),
            Octave(".d", 155.56, "D#3.mp3"),
            Octave(".D", 164.81, "E3.mp3"),
            Octave(".n", 174.61, "F3.mp3"),
            Octave(".N", 185.0, "F#3.mp3")
        )


        // The middle octave's R at position 2 is A3 at 220.0, since 196.0 × 1.1225 ≈ 220.0.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 196.0, "G3.mp3"),
            Octave("r", 207.65, "G#3.mp3"),
            Octave("R", 220.0, "A3.mp3"),
            Octave("g", 233.08, "A#3.mp3"),
            Octave("G", 246.94, "B3.mp3"),
            Octave("M", 261.63, "C4.mp3"),
            Octave("m", 277.18, "C#4.mp3"),
            Octave("P", 293.66, "D4.mp3"),
            Octave("d", 311.13, "D#4.mp3"),
            Octave("D", 329.63, "E4.mp3"),
            Octave("n", 349.23, "F4.mp3"),
            Octave("N", 369.99, "F#4.mp3")
        )




        // The upper octave runs from 392.0 (G4) to 739.99 (F#5).
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 392.0, "G4.mp3"),
            Octave("r.", 415.3, "G#4.mp3"),
            Octave("R.", 440.0, "A4.mp3"),
            Octave("g.", 466.16, "A#4.mp3"),
            Octave("G.", 493.88, "B4.mp3"),
            Octave("M.", 523.25, "C5.mp3"),
            Octave("m.", 554.37, "C#5.mp3"),
            Octave("P.", 587.33, "D5.mp3"),
            Octave("d.", 622.25, "D#5.mp3"),
            Octave("D.", 659.25, "E5.mp3"),
            Octave("n.", 698.46, "F5.mp3"),
            Octave("N.", 739.99, "F#5.mp3")
        )

        return Tanpura("G3","tanpuras/G3.mp3",lowerOctave,middleOctave,upperOctave)

    }

    /**
     * Builds the G#3 tonic at 207.65 Hz, eleven semitones above A2. It is the last tonic before
     * A3, which is one semitone higher at 220.0.
     */
    private fun G_hash_3Tanpura():Tanpura{

        // The lower octave starts at 103.83 (G#2) and ends on .N at 196.0 (G3).
        val lowerOctave: ArrayList<Octave> = arrayListOf(
            Octave(".S", 103.83, "G#2.mp3"),
            Octave(".r", 110.0, "A2.mp3"),
            Octave(".R", 116.54, "A#2.mp3"),
            Octave(".g", 123.47, "B2.mp3"),
            Octave(".G", 130.81, "C3.mp3"),
            Octave(".M", 138.59, "C#3.mp3"),
            Octave(".m", 146.83, "D3.mp3"),
            Octave(".P", 155.56, "D#3.mp3"),
            Octave(".d", 164.81, "E3.mp3"),
            Octave(".D", 174.61, "F3.mp3"),
            Octave(".n", 185.0, "F#3.mp3"),
            Octave(".N", 196.0, "G3.mp3")
        )

        // The middle octave's r at position 1 is A3 at 220.0, since 207.65 × 1.0595 ≈ 220.0.
        val middleOctave: ArrayList<Octave> = arrayListOf(
            Octave("S", 207.65, "G#3.mp3"),
            Octave("r", 220.0, "A3.mp3"),
            Octave("R", 233.08, "A#3.mp3"),
            Octave("g", 246.94, "B3.mp3"),
            Octave("G", 261.63, "C4.mp3"),
            Octave("M", 277.18, "C#4.mp3"),
            Octave("m", 293.66, "D4.mp3"),
            Octave("P", 311.13, "D#4.mp3"),
            Octave("d", 329.63, "E4.mp3"),
            Octave("D", 349.23, "F4.mp3"),
            Octave("n", 369.99, "F#4.mp3"),
            Octave("N", 392.0, "G4.mp3")
        )




        // The upper octave runs from 415.3 (G#4) to 783.99 (G5).
        val upperOctave: ArrayList<Octave> = arrayListOf(
            Octave("S.", 415.3, "G#4.mp3"),
            Octave("r.", 440.0, "A4.mp3"),
            Octave("R.", 466.16, "A#4.mp3"),
            Octave("g.", 493.88, "B4.mp3"),
            Octave("G.", 523.25, "C5.mp3"),
            Octave("M.", 554.37, "C#5.mp3"),
            Octave("m.", 587.33, "D5.mp3"),
            Octave("P.", 622.25, "D#5.mp3"),
            Octave("d.", 659.25, "E5.mp3"),
            Octave("D.", 698.46, "F5.mp3"),
            Octave("n.", 739.99, "F#5.mp3"),
            Octave("N.", 783.99, "G5.mp3")
        )

        return Tanpura("G#3","tanpuras/G#3.mp3",lowerOctave,middleOctave,upperOctave)

    }

    /**
     * Joins the three values into one string with no checks on them. For example, getNoteId("C3",
     * 1, 7) gives "D:TC3:O1:N7", and a negative number simply keeps its minus sign.
     */
    @JvmStatic
    fun getNoteId(tanpura:String,octave:Int,note:Int):String{
        return "D:T" + tanpura + ":O" + octave + ":N" + note
    }
    /**
     * Returns the object's own list, not a copy. A later initTelvoVexNotes call clears and refills
     * the very list a caller already holds, and a caller that changes it changes it for everyone.
     */
    @JvmStatic
    fun getTanpuraFrequencyList(): ArrayList<Tanpura> {
        if (tanpuraFrequencyList == null) {
            tanpuraFrequencyList = arrayListOf<Tanpura>()
            initTelvoVexNotes()
        }
        // The list is empty until initTelvoVexNotes has run.
        return tanpuraFrequencyList
    }

    /**
     * Rebuilds all seventeen tonics from the builders, so each call creates fresh Tanpura and
     * Octave objects in place of earlier ones.
     */
    @JvmStatic
    fun initTelvoVexNotes() {
        // Clearing first keeps the list at seventeen entries however many times this runs; without
        // it a second call would leave thirty-four.
        tanpuraFrequencyList.clear()

        // The order of these adds alone sets the order of the list: index i is the tonic i
        // semitones above A2. So index 3 is C3 at 130.81, and index 12 is A3 at 220.0 = 2 × 110.0.
        tanpuraFrequencyList.add(A2_Tanpura())
        tanpuraFrequencyList.add(A_hash_2Tanpura())
        tanpuraFrequencyList.add(B2Tanpura())
        tanpuraFrequencyList.add(C3Tanpura())
        tanpuraFrequencyList.add(C_Hash_3Tanpura())
        tanpuraFrequencyList.add(D3Tanpura())
        tanpuraFrequencyList.add(D_Hash_3Tanpura())
        tanpuraFrequencyList.add(E3Tanpura())
        tanpuraFrequencyList.add(F3Tanpura())
        tanpuraFrequencyList.add(F_hash_3Tanpura())
        tanpuraFrequencyList.add(G_3Tanpura())
        tanpuraFrequencyList.add(G_hash_3Tanpura())
        tanpuraFrequencyList.add(A_3Tanpura())
        tanpuraFrequencyList.add(A_hash_3Tanpura())
        tanpuraFrequencyList.add(B_3Tanpura())
        tanpuraFrequencyList.add(C_4Tanpura())
        tanpuraFrequencyList.add(C_has_4Tanpura())


    }
    /**
     * Answers true only when AssetManager.open succeeds on the path, read relative to the assets
     * root, and the stream then closes. Every outcome is also logged through ErrorLogger.log.
     */
    @JvmStatic
    fun isAssetExists(context: Context,pathInAssetsDir:String):Boolean {
        val assetManager: AssetManager = context.getResources().getAssets()
        var inputStream: InputStream? = null
        try {
            // A missing asset makes open throw, which skips the return below and lands in a catch.
            inputStream = assetManager.open(pathInAssetsDir)
            if(inputStream != null) {
                // The stream is closed at once because only its existence is needed; nothing is
                // read from it.
                inputStream.close()
                ErrorLogger.log(" initTelvoVexNotes " + pathInAssetsDir + " exists true" )
                return true
            }
        }
        catch (ioException: IOException) {
            // Each exception is only printed, so a missing file, a failed open and an exception
            // from close all fall through to the false result below.
            ioException.printStackTrace()
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
        // This is reached on every path that did not return true, so each check writes exactly one
        // log line from here or from above.
        ErrorLogger.log(" initTelvoVexNotes " + pathInAssetsDir + " exists false" )
        return false
    }


    /**
     * Uses the context only to reach assets and keeps no reference to it. With all seventeen
     * tonics loaded it makes 17 × (1 drone + 36 notes) = 629 asset checks, and because
     * isAssetExists logs too, each check yields two log lines. Shared files such as A3.mp3 are
     * opened again for each tonic that uses them.
     */
    @JvmStatic
    fun setContext(context:Context) {

        // Iterates over the current list, so nothing is checked unless initTelvoVexNotes has
        // already filled it.
        for (tanpura in tanpuraFrequencyList ){
            // The drone path is checked first for each tonic, then its three octave lists in
            // ascending pitch.
            ErrorLogger.log(" tanpura " + tanpura.getName() + " exists " + isAssetExists(context,tanpura.getFile()) )
            // Each of the twelve lower-octave file names is checked as a bare name at the assets
            // root.
            for (note in tanpura.lowerOctave ){
                ErrorLogger.log(" tanpura lowerOctave  " + note.note + " exists " + isAssetExists(context,note.file) )
            }
            // The middle-octave loop logs the same way; its S file always matches the tonic's own
            // name.
            for (note in tanpura.middleOctave ){
                ErrorLogger.log(" tanpura middleOctave  " + note.note + " exists " + isAssetExists(context,note.file) )
            }
            // The upper-octave loop covers the last twelve files, so every tonic adds thirty-six
            // note checks.
            for (note in tanpura.upperOctave ){
                ErrorLogger.log(" tanpura upperOctave  " + note.note + " exists " + isAssetExists(context,note.file) )
            }
        }

    }
}
