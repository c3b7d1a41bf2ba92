/*
 * Runs after Google sign-in succeeds. It builds a Drive client limited to the drive.file scope,
 * stores it in a DbImporter on the activity, and then continues the action recorded in
 * permissionState. A value of 1 opens a document picker for plain text files. A value of 2 runs a
 * DbImportTask on the importer's executor and reports the outcome through BackupSuccessListener or
 * BackupFailureListener. Any other value only builds the client.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import android.accounts.Account;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Collections;
import java.util.concurrent.Executor;

import calendar.restore.DbImportTask;
import calendar.restore.DbImporter;
import brinoria.tamilcalender.Noti_Mark;

/**
 * Handles a successful Google sign-in: builds the Drive service and runs the pending action.
 */
public final class GoogleSignInListener implements OnSuccessListener<GoogleSignInAccount> {

    public final Noti_Mark activity;

    @Override
    public final void onSuccess(GoogleSignInAccount result) {
        Noti_Mark act = activity;
        GoogleSignInAccount account = result;
        Log.d("TAG", "Signed in as " + account.getEmail());
        // Create Drive API service
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(act,
                Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        // getAccount may return null, in which case no account name is selected on the credential.
        Account account1 = account.getAccount();
        credential.setSelectedAccountName(account1 == null ? null : account1.name);
        Drive.Builder builder = new Drive.Builder(
                new NetHttpTransport(),
                GsonFactory.getDefaultInstance(),
                credential);
        builder.setApplicationName("Tamil Calendar");
        Drive service = builder.build();
        // Set on every success, replacing any earlier importer, before either pending action uses
        // it.
        act.driveConfig = new DbImporter(service);
        // Check what action is pending: 1=pick file, 2=backup
        int permissionState = act.permissionState;
        if (permissionState == 1) {
            // Open file picker
            Log.d("TAG", "Opening file picker.");
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("text/plain");
            // Request code 1021 identifies this pick when the activity's result callback runs.
            act.startActivityForResult(intent, 1021);
        } else if (permissionState == 2) {
            // Start backup upload task
            String dropboxName = act.prefs.getString(act, "dropbox_name");
            DbImporter config = act.driveConfig;
            if (config == null) return;
            Task<Object> pendingTask =
                    Tasks.call(config.executor, new DbImportTask(config, dropboxName));
            BackupSuccessListener successL = new BackupSuccessListener(act);
            // Both listeners run on the main thread because they dismiss the progress dialog and
            // show dialogs.
            Executor executor = TaskExecutors.MAIN_THREAD;
            pendingTask.addOnSuccessListener(executor, successL);
            pendingTask.addOnFailureListener(executor, new BackupFailureListener(act));
        }
    }

    public GoogleSignInListener(Noti_Mark activity) {
        this.activity = activity;
    }
}
