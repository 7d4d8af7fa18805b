/*
 * WorkManager version of the score fetch: each run reads the saved username, builds a DynamoDB
 * client and sync manager, and fetches that user's scores, logging only their count. doWork maps
 * the fetch outcome to a WorkManager result. A null list or an exception ends the run as failure,
 * while being offline ends it as success.
 */
package com.telvovex.dynomoodb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.PrefsStore;
import app.sync.DynamoClientProvider;
import app.sync.DynamoSyncManager;

import java.util.List;

public class GetScoreFromAWSServiceWorker extends Worker
{

    public GetScoreFromAWSServiceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    /**
     * False when the fetch failed: a service error (null scores) or an exception.
     */
    private boolean fetchScores(Context ctx)
    {
        try
        {
            boolean networkAvailable = isNetworkAvailable(ctx);
            // Offline is reported as success, so WorkManager records the run as finished rather
            // than failed.
            if (!networkAvailable)
                return true;

            DynamoClientProvider dynamoClientProvider = new DynamoClientProvider(ctx);
            DynamoSyncManager dynamoSyncManager = new DynamoSyncManager(dynamoClientProvider);

            String userName = PrefsStore.getString("PREF_USERNAME", "");
            List<Sursadhanatable> scores = dynamoSyncManager.fetchUserScores(userName);

            if (scores != null)
            {
                Log.d("", "getScores size " + scores.size());
            }
            return scores != null;
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
            return false;
        }
    }

    /**
     * True when the active network is connected or still connecting; a null context or no active
     * network gives false.
     */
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

    @NonNull
    @Override
    public Result doWork()
    {
        // Returns failure, not retry, on a false fetch, so WorkManager does not rerun this work by
        // itself.
        return fetchScores(getApplicationContext()) ? Result.success() : Result.failure();
    }
}
