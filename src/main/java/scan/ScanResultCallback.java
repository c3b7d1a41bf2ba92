package scan;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import brinoria.tamilcalender.Main_open_new;

/** The scanner's answer: the code's text is shown and kept for sharing. */
public class ScanResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Activity activity;

    public ScanResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != -1 || data == null) {
            return;
        }
        String value = data.getStringExtra("Barcode");
        if (value != null) {
            Main_open_new.prefs.putString(activity, "last_scan", value);
            Toast.makeText(activity, value, Toast.LENGTH_LONG).show();
        }
    }
}
