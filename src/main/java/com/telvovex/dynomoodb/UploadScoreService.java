/*
 * IntentService that pushes local score records to DynamoDB. Each intent reads the saved user type
 * and, only for a student user with an active network, takes the list
 * TelvovexQueries.findUnuploaded returns. It hands each record in order to
 * DynamoSyncManager.uploadScore. Exceptions are printed and swallowed, so one failing record stops
 * the rest of that pass without the service reporting it.
 */
package com.telvovex.dynomoodb;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.PrefsStore;
import app.sync.DynamoClientProvider;
import app.sync.DynamoSyncManager;
import app.sync.TelvovexQueries;

import java.util.List;

public class UploadScoreService extends IntentService
{
    public UploadScoreService()
    {
        super("UploadScoreService");
    }

    @Override
    protected void onHandleIntent(final Intent intent)
    {
        uploadScores(getApplicationContext());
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

    private void uploadScores(Context ctx)
    {
        try
        {
            // The type is compared ignoring case, so 'student' or 'STUDENT' also pass; an empty or
            // missing type stops the upload.
            String type = PrefsStore.getString("PREF_USERTYPE", "");
            boolean networkAvailable = isNetworkAvailable(ctx);
            if (!networkAvailable || !"Student".equalsIgnoreCase(type))
                return;

            List<Sursadhanatable> scores = TelvovexQueries.findUnuploaded();
            DynamoClientProvider dynamoClientProvider = new DynamoClientProvider(ctx);
            DynamoSyncManager dynamoSyncManager = new DynamoSyncManager(dynamoClientProvider);

            // A null list would throw here and end in the catch; an empty list simply uploads
            // nothing.
            for (Sursadhanatable st : scores)
            {
                dynamoSyncManager.uploadScore(st);
            }
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }
}
