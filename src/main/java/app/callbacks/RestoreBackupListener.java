package app.callbacks;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import app.util.StringUtils;
import androidx.core.util.Pair;
import brinoria.tamilcalender.Set_Fragment;
import com.google.android.gms.tasks.OnSuccessListener;

public final class RestoreBackupListener implements OnSuccessListener {
    public final Set_Fragment activity;
    public final String path;

    public RestoreBackupListener(Set_Fragment activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onSuccess(Object object) {
        Set_Fragment activity = this.activity;
        String path = this.path;
        Pair result = (Pair) object;
        // Only a zip backup is unpacked here; any other picked path goes straight to
        // RestoreDatabaseTask.
        if (path.contains("VELMORA_TAMIL_CALENDAR") && path.endsWith(".zip")) {
            File checkFile = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "/Velmora/Tamil Calendar/ACMESOFT_TAMIL_CALENDAR.zip"));
            // Checks the fixed path UriFileReader copied the pick to, not the picked path itself.
            if (checkFile.exists()) {
                File folder = Environment.getExternalStorageDirectory();
                String destFolder = StringUtils.absolutePathOf(folder, "/Velmora/Tamil Calendar");
                String srcFile = StringUtils.absolutePathOf(folder, "/Velmora/Tamil Calendar/ACMESOFT_TAMIL_CALENDAR.zip");
                try {
                    // An unzip failure is only logged; the database check below decides whether
                    // restore continues.
                    activity.unzip(srcFile, destFolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File checkFileNew = new File(StringUtils.appendExternalStoragePath(new StringBuilder(), "/Velmora/Tamil Calendar/myDB1"));
                // Restore runs only if unzipping produced myDB1; otherwise control falls
                // through to the failure toast.
                if (checkFileNew.exists()) {
                    activity.new RestoreWithJournalTask().execute();
                    return;
                }
            }
            CalendarUtils.showCenteredToast(activity.getApplicationContext(), "Restore unsuccessful! File not found! Directory does not exist?");
        } else {
            activity.new RestoreDatabaseTask().execute(path);
        }
    }
}
