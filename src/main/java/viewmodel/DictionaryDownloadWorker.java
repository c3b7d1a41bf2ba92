/*
 * A WorkManager worker that streams the database over HTTP into a .part file beside the target,
 * then renames that file into place, so the target appears only when complete. A non-200 reply, an
 * I/O error or a failed rename each ask WorkManager to retry. Only a success records the first-run
 * flag in preferences.
 */
package viewmodel;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the dictionary database to the file the dictionary opens
 * (external files/Brinoria/Dictionary_Lib/dic_new.db) and marks the first-run download done.
 */
public final class DictionaryDownloadWorker extends Worker {
    static final String URL = "https://content.example/Dictionary_Lib/dic_new.db";

    public DictionaryDownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        File target = new File(context.getExternalFilesDir(null), "/Brinoria/Dictionary_Lib/dic_new.db");
        // Writing to a sibling file keeps a half-downloaded copy away from the name the dictionary
        // opens.
        File part = new File(target.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(URL).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return Result.retry();
                }
                target.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, and the > 0 test stops the loop
                    // there.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                connection.disconnect();
            }
            // A failed rename leaves the .part file behind, and the next attempt's
            // FileOutputStream truncates and rewrites it.
            if (!part.renameTo(target)) {
                return Result.retry();
            }
        } catch (IOException e) {
            // This I/O error path is the only one that deletes the partial file.
            part.delete();
            return Result.retry();
        }
        // The flag is written only after the file is in place at the target name, and apply stores
        // it asynchronously.
        context.getSharedPreferences("kotlinsharedpreference", Context.MODE_PRIVATE).edit()
                .putString("firsttm_dictionary_download", "completed").apply();
        return Result.success();
    }
}
