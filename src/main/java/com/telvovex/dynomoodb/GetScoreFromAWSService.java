/*
 * Background IntentService that, for each intent, builds a DynamoDB client and sync manager and
 * fetches the scores stored for the username saved in preferences. Nothing is returned or stored
 * here; the fetched list only feeds a debug log of its size. The fetch is skipped when there is no
 * active network. Any exception is printed and swallowed, so the service never fails on it.
 */
package com.telvovex.dynomoodb;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.core.PrefsStore;
import app.sync.DynamoClientProvider;
import app.sync.DynamoSyncManager;

import java.util.List;

public class GetScoreFromAWSService extends IntentService
{

    public GetScoreFromAWSService()
    {
        super("GetScoreFromAWSService");
    }

    private void fetchScores(Context ctx)
    {
        try
        {
            // Checked first so that no client is built while offline; a network that is still
            // connecting already counts as available.
            boolean networkAvailable = isNetworkAvailable(ctx);
            if (!networkAvailable)
                return;

            DynamoClientProvider dynamoClientProvider = new DynamoClientProvider(ctx);
            DynamoSyncManager dynamoSyncManager = new DynamoSyncManager(dynamoClientProvider);

            // An empty string is passed on when no username has been saved.
            String userName = PrefsStore.getString("PREF_USERNAME", "");
            List<Sursadhanatable> scores = dynamoSyncManager.fetchUserScores(userName);

            if (scores != null)
            {
                Log.d("", "getScores size " + scores.size());
            }
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context)
    {
        if (context != null)
        {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        fetchScores(getApplicationContext());
    }
}
