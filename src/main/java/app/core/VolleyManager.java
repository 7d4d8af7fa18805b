/*
 * Holds the app's single Volley queue, which uses a disk cache under the cache directory and a
 * HurlStack network, together with the backend base URL read from a string resource. init must run
 * first, since add and getBaseUrl use the fields it sets.
 */
package app.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The one Volley queue the app sends its backend requests through; init runs at app start.
 */
public abstract class VolleyManager {
    private static RequestQueue queue;
    private static String baseUrl;

    public static void init(Context context) {
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // Without start, the queue's dispatcher threads never run, so added requests would never
        // be sent.
        queue.start();
        baseUrl = context.getString(com.telvovex.R.string.backend_base_url);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void add(Request<?> request) {
        queue.add(request);
    }
}
