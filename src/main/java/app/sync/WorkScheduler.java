/*
 * Queues one-time WorkManager jobs that run only while a network connection is available: one
 * downloads scores and the other uploads them. Each call enqueues a fresh request with no unique
 * name, so calling twice queues two jobs.
 */
package app.sync;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.telvovex.dynomoodb.GetScoreFromAWSServiceWorker;
import com.telvovex.dynomoodb.UploadScoreWorker;

public abstract class WorkScheduler {

    /**
     * downloads score once a network is connected
     */
    public static void scheduleScoreDownload(Context context) {

        WorkManager workManager = WorkManager.getInstance(context);
        
        
        // NetworkType.CONNECTED lets the job start on any connected network; WorkManager holds it
        // until one is available.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(
                GetScoreFromAWSServiceWorker.class
        )
                .setConstraints(constraints)
                .build();
        workManager.enqueue(workRequest);




    }

    /**
     * uploads score once a network is connected
     */
    public static void scheduleScoreUpload(Context context) {

        WorkManager workManager = WorkManager.getInstance(context);


        // Same network constraint as the download job, applied to UploadScoreWorker.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(
                UploadScoreWorker.class
        )
                .setConstraints(constraints)
                .build();
        workManager.enqueue(workRequest);

    }
}
