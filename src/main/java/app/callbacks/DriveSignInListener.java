/*
 * Handles a successful Google sign-in for Set_Fragment. It builds a Drive client limited to the
 * drive.file scope, stores it on the fragment as a DbImporter, and then acts on the fragment's
 * pendingAction. Action 1 opens the system document picker for plain-text files with request code
 * 1021, so the fragment's result handler gets the chosen file. Action 2 uploads the backup on the
 * importer's executor and reports the outcome on the main thread. Any other value only stores the
 * client.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import android.accounts.Account;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Collections;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import java.util.concurrent.Executor;

import calendar.restore.DbImportTask;
import calendar.restore.DbImporter;
import brinoria.tamilcalender.Set_Fragment;

public final class DriveSignInListener implements OnSuccessListener {
    public final Set_Fragment fragment;

    public DriveSignInListener(Set_Fragment fragment) {
        this.fragment = fragment;
    }

    // Builds the Drive client for the signed-in account, then opens the picker (1) or uploads the backup (2).
    @Override
    public final void onSuccess(Object result) {
        Set_Fragment f = this.fragment;
        GoogleSignInAccount googleAccount = (GoogleSignInAccount) result;
        Log.d("TAG", "Signed in as " + googleAccount.getEmail());
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(f,
                Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        Account account = googleAccount.getAccount();
        // A sign-in result with no Account object leaves the selected account name null.
        credential.setSelectedAccountName(account == null ? null : account.name);
        Drive.Builder googleDriveService = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential);
        googleDriveService.setApplicationName("Tamil Calendar");
        Drive driveService = googleDriveService.build();
        // The client is kept on the fragment so later steps, such as the upload below, use the
        // same signed-in Drive service.
        f.cloudClient = new DbImporter(driveService);
        int i = f.pendingAction;
        if (i == 1) {
            Log.d("TAG", "Opening file picker.");
            Intent filePicker = new Intent("android.intent.action.OPEN_DOCUMENT");
            filePicker.addCategory("android.intent.category.OPENABLE");
            filePicker.setType("text/plain");
            f.startActivityForResult(filePicker, 1021);
        } else if (i == 2) {
            // The backup name comes from the "dropbox_name" preference. BackupCompleteListener
            // later shows this same value.
            String backupName = f.prefs.getString2(f, "dropbox_name");
            DbImporter bnt = f.cloudClient;
            if (bnt != null) {
                // DbImportTask runs on the importer's own executor and receives the backup name
                // read above.
                com.google.android.gms.tasks.Task listenableTask = com.google.android.gms.tasks.Tasks.call(bnt.executor, new DbImportTask(bnt, backupName));
                BackupCompleteListener onSuccess = new BackupCompleteListener(f);
                // Both result listeners are given the main-thread executor because they work with
                // dialogs and views.
                Executor executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;
                listenableTask.addOnSuccessListener(executor, onSuccess);
                listenableTask.addOnFailureListener(executor, new BackupFailureListener2(f));
            }
        }
    }
}
