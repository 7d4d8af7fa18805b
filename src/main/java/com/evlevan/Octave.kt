/*
 * Serializable note record; fileMP3 appends ".mp3" to the stored base file name.
 */
package com.evlevan

import java.io.Serializable

class Octave(var note: String, var frequency: Double, var file: String) : Serializable {


    val fileMP3: String
        get() = "$file.mp3"
}
