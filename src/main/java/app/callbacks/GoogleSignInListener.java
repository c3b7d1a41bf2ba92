package app.callbacks;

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
public final class GoogleSignInListener implements p.h.b.d.o.f_2 {

    public final Noti_Mark activity;

    @Override
    public final void b(Object result) {
        Noti_Mark act = activity;
        // The result must be a GoogleSignInAccount, or the cast throws.
        GoogleSignInAccount account = (GoogleSignInAccount) result;
        Log.d("TAG", "Signed in as " + account.f);
        // Create Drive API service
        p.h.c.a.a.b.a.a.a.a_2 credential = p.h.c.a.a.b.a.a.a.a_2.c(act,
                Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        Account account1 = account.u();
        // With no Account, the credential's account name stays null.
        credential.c = account1 == null ? null : account1.name;
        p.h.c.b.a.a_2.a_3 builder = new p.h.c.b.a.a_2.a_3(
                new p.h.c.a.b.c0.e_2(),
                new p.h.c.a.c.j.a_2(),
                credential);
        builder.g = "Tamil Calendar";
        p.h.c.b.a.a_2 service = new p.h.c.b.a.a_2(builder);
        // driveConfig is replaced on every successful sign-in.
        act.driveConfig = new DbImporter(service);
        // Check what action is pending: 1=pick file, 2=backup
        int permissionState = act.permissionState;
        // Any state other than 1 or 2 only builds the service.
        if (permissionState == 1) {
            // Open file picker
            Log.d("TAG", "Opening file picker.");
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            // The picker offers only text/plain documents.
            intent.setType("text/plain");
            act.startActivityForResult(intent, 1021);
        } else if (permissionState == 2) {
            // Start backup upload task
            String dropboxName = act.prefs.getString(act, "dropbox_name");
            DbImporter config = act.driveConfig;
            if (config == null) return;
            p.h.b.d.o.i_2 pendingTask =
                    p.h.b.d.e.l_2.d(config.executor, new DbImportTask(config, dropboxName));
            BackupSuccessListener successL = new BackupSuccessListener(act);
            p.h.b.d.o.f0_2 t = (p.h.b.d.o.f0_2) pendingTask;
            Executor executor = p.h.b.d.o.k_2.a;
            // Both listeners run on the same executor.
            t.g(executor, successL);
            t.e(executor, new BackupFailureListener(act));
        }
    }

    public GoogleSignInListener(Noti_Mark activity) {
        this.activity = activity;
    }
}
