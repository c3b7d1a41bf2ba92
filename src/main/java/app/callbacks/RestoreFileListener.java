package app.callbacks;

import android.os.Environment;

import app.util.StringUtils;

import java.io.File;
import java.io.IOException;

import brinoria.tamilcalender.Noti_Mark;

/**
 * Restores the zip backup when the picked file is one, otherwise restores the picked file.
 */
public final class RestoreFileListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {

    public final Noti_Mark activity;
    public final String fileName;

    @Override
    public final void onSuccess(Object result) {
        // Only a name carrying the backup prefix and ending in ".zip" takes the unzip path. Any
        // other name goes to FileRestoreTask.
        if (fileName.contains("BRINORIA_TAMIL_CALENDAR") && fileName.endsWith(".zip")) {
            // Checks the fixed zip path UriFileReader copied the pick to, not the picked fileName.
            if (new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "/Velmora/Tamil Calendar/ACMESOFT_TAMIL_CALENDAR.zip"))
                    .exists()) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                String targetDir = StringUtils.concatTwoStrings(externalStorageDirectory.getPath(), "/Velmora/Tamil Calendar");
                String zipPath = StringUtils.concatTwoStrings(externalStorageDirectory.getPath(), "/Velmora/Tamil Calendar/ACMESOFT_TAMIL_CALENDAR.zip");
                try {
                    // An unzip failure is only printed; the myDB1 check below decides the
                    // outcome.
                    activity.unzip(zipPath, targetDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "/Velmora/Tamil Calendar/myDB1")).exists()) {
                    activity.new RestoreBackupTask().execute(new String[0]);
                    return;
                }
            }
            // Reached when the zip or the unpacked myDB1 is missing.
            CalendarUtils.showCenteredToast(activity.getApplicationContext(), "Restore unsuccessful! File not found! Directory does not exist?");
        } else {
            activity.new RestoreLocalTask().execute(new String[]{fileName});
        }
    }

    public RestoreFileListener(Noti_Mark activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }
}
