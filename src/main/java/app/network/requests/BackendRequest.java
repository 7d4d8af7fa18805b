/*
 * Generic Volley JSON POST: each subclass passes a path, a body, a reply class and a listener, the
 * URL is the base URL followed by the path, and send puts the request on the shared queue. Volley
 * calls parseNetworkResponse off the UI thread, which decodes the reply with Gson into the reply
 * class; the listener then gets either that object or an error. The nested Builder collects body
 * fields, the tag and the listener through setters that subclasses extend and chain.
 */
package app.network.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.core.ResponseCallback;
import app.core.VolleyManager;

/**
 * A JSON POST to one path of the backend whose JSON reply is parsed into T and handed to the
 * listener on the UI thread.
 */
public class BackendRequest<T> extends JsonRequest<T> {
    private final Class<T> type;

    BackendRequest(String path, JSONObject body, Class<T> type, ResponseCallback<T> listener, Object tag) {
        // One callback serves as both success and error listener, since ResponseCallback extends
        // both Volley interfaces.
        super(Method.POST, VolleyManager.getBaseUrl() + path, body.toString(), listener, listener);
        this.type = type;
        setTag(tag);
    }

    public void send() {
        VolleyManager.add(this);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T reply = new Gson().fromJson(new String(response.data, StandardCharsets.UTF_8), type);
            return Response.success(reply, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            // Gson signals malformed or mismatched JSON with runtime exceptions; wrapping them in
            // ParseError sends them to onErrorResponse and keeps them from crashing the queue's
            // thread.
            return Response.error(new ParseError(e));
        }
    }

    /** Collects the request's fields; B is the concrete builder, so each setter chains. */
    public abstract static class Builder<B extends Builder<B, T>, T> {
        final JSONObject body = new JSONObject();
        Object tag;
        ResponseCallback<T> listener;

        B put(String name, String value) {
            try {
                body.put(name, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return self();
        }

        public B setTag(Object tag) {
            this.tag = tag;
            return self();
        }

        public B setListener(ResponseCallback<T> listener) {
            this.listener = listener;
            return self();
        }

        @SuppressWarnings("unchecked")
        B self() {
            // The unchecked cast holds as long as each subclass names itself as B, as the builders
            // here do.
            return (B) this;
        }
    }
}
