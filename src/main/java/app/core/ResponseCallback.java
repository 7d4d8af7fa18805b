package app.core;

import com.android.volley.Response;

/**
 * Receives a backend reply parsed into T, or the Volley error that replaced it.
 */
public interface ResponseCallback<T> extends Response.Listener<T>, Response.ErrorListener {
}
