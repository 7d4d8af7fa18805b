package com.example.audioexception;

/**
 * The recorder could not be stopped.
 */
public class AudioRecordingException extends Exception {
    /**
     * The cause carries the InterruptedException or runtime error raised while stopping.
     */
    public AudioRecordingException(String message, Throwable cause) {
        super(message, cause);
    }
}
