/*
 * Wraps WorkManager for the dictionary download under the unique name "dictionary_download". start
 * enqueues the worker, and workStatus follows the newest WorkInfo recorded under that name.
 */
package viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

/** Runs the dictionary download as background work and reports its state. */
public final class DownloadRepository {
    private final WorkManager workManager;
    private final OneTimeWorkRequest request;
    public final LiveData<WorkInfo> workStatus;

    public DownloadRepository(Context context) {
        workManager = WorkManager.getInstance(context);
        // One request is built per repository, and it runs only while a network connection is
        // available.
        request = new OneTimeWorkRequest.Builder(DictionaryDownloadWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        // Maps the unique work's list to its last entry, or to null when nothing has been enqueued
        // yet.
        workStatus = Transformations.map(workManager.getWorkInfosForUniqueWorkLiveData("dictionary_download"),
                infos -> infos == null || infos.isEmpty() ? null : infos.get(infos.size() - 1));
    }

    public void start() {
        // KEEP ignores this request while a pending or running download exists under the name, so
        // repeated start calls do not stack downloads.
        workManager.enqueueUniqueWork("dictionary_download", ExistingWorkPolicy.KEEP, request);
    }
}
