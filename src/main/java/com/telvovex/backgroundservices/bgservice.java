/*
 * IntentService whose handler only writes a debug log line for each intent it receives and does no
 * other work.
 */
package com.telvovex.backgroundservices;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class bgservice extends IntentService {

    public bgservice()
    {
        super(null);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("Network Change", "service");
    }
}
