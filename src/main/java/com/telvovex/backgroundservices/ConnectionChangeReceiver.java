/*
 * Reacts to a connectivity broadcast by checking Wi-Fi first and then mobile data, and asks
 * WorkScheduler to schedule a score upload when either reports a fully connected state. When
 * neither is connected it only writes a log line. Any exception raised while checking or
 * scheduling goes to AppLog and does not leave onReceive.
 */
package com.telvovex.backgroundservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.core.AppLog;
import app.sync.WorkScheduler;

public class ConnectionChangeReceiver extends BroadcastReceiver
{
    boolean enabled = false;

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        try
        {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Wi-Fi is checked first, so scheduleScoreUpload runs at most once per broadcast even
            // when both networks are up. A network that is available but still connecting does not
            // count here and falls through to the next check.
            if (wifi != null && wifi.isAvailable()
                    && wifi.getDetailedState() == NetworkInfo.DetailedState.CONNECTED)
            {
                WorkScheduler.scheduleScoreUpload(context);
                Log.i("", "OnInternetReciver started UploadScoreService connected  true ");
            }
            else if (mobileNetwork != null && mobileNetwork.isAvailable()
                    && mobileNetwork.getDetailedState() == NetworkInfo.DetailedState.CONNECTED)
            {
                WorkScheduler.scheduleScoreUpload(context);

                Log.i("", "OnInternetReciver started UploadScoreService Mobile 3G connected  true ");
            }
            else
            {
                Log.i("", "OnInternetReciver UploadScoreService  not started connecte ");
            }
        }
        catch (Exception exp)
        {
            AppLog.logThrowable("Exception", exp);
        }
    }
}
