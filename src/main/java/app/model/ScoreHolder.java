package app.model;

/**
 * A result's scores as ResultJson keeps them.
 */
public class ScoreHolder {
}
