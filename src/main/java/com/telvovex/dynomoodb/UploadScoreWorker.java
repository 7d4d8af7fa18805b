/*
 * WorkManager form of the score upload: doWork runs uploadScores and turns its boolean into
 * success or failure. A run uploads each record returned by TelvovexQueries.findUnuploaded, one by
 * one, through DynamoSyncManager. It does so only when a network is active and the saved user type
 * is student in any letter case.
 */
package com.telvovex.dynomoodb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.PrefsStore;
import app.sync.DynamoClientProvider;
import app.sync.DynamoSyncManager;
import app.sync.TelvovexQueries;

import java.util.List;

public class UploadScoreWorker extends Worker
{

    public UploadScoreWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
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

    /**
     * False when the upload stopped on an exception; offline or non-student runs have nothing to do.
     */
    private boolean uploadScores(Context ctx)
    {
        try
        {
            String type = PrefsStore.getString("PREF_USERTYPE", "");
            boolean networkAvailable = isNetworkAvailable(ctx);
            // Offline and non-student runs return true, so WorkManager marks them successful and
            // they never count as failures.
            if (!networkAvailable || !"Student".equalsIgnoreCase(type))
                return true;

            List<Sursadhanatable> scores = TelvovexQueries.findUnuploaded();
            DynamoClientProvider dynamoClientProvider = new DynamoClientProvider(ctx);
            DynamoSyncManager dynamoSyncManager = new DynamoSyncManager(dynamoClientProvider);

            // Records are sent in list order; an exception on any of them skips the rest and the
            // run ends as failure.
            for (Sursadhanatable st : scores)
            {
                dynamoSyncManager.uploadScore(st);
            }
            return true;
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
            return false;
        }
    }

    @NonNull
    @Override
    public Result doWork()
    {
        // Returns failure rather than retry, so WorkManager does not rerun this request after an
        // exception.
        return uploadScores(getApplicationContext()) ? Result.success() : Result.failure();
    }
}
