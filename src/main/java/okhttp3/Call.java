package okhttp3;

/**
 * Executing a call produces one response; the type is also Cloneable.
 */
public interface Call extends Cloneable {
    /** Executes the call and returns its response. */
    Response execute();
}
