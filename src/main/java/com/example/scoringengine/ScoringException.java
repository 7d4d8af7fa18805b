package com.example.scoringengine;

/**
 * A take could not be scored.
 */
public class ScoringException extends Exception {
    public ScoringException(String message) {
        super(message);
    }
}
