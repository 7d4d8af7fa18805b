package constants;

/**
 * Names and texts shared by the practice and result screens.
 */
public interface AppConstants {
    /** Intent extra holding the note's index in its octave (the note label's tag). */
    String NOTE_TAG_ID_KEY = "noteTagId";
    /**
     * Hard-coded English rather than a string resource, so this text is not translated.
     */
    String ERROR_TOAST_MESSAGE = "Could not hear enough of your voice. Please sing the note for at least two seconds.";
    String APP_NAME = "TelvoVex";
}
