/*
 * Click handler that asks the stored activity for the stored permissions; the
 * BarcodeCaptureActivity argument is not kept.
 */
package barcode;

import android.app.Activity;
import android.view.View;

import barcode.BarcodeCaptureActivity;

public class PermissionRequestListener implements View.OnClickListener {

    public final Activity activity;
    public final String[] permissions;

    public PermissionRequestListener(BarcodeCaptureActivity barcodeCaptureActivity,
                                      Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View v) {
        // The result reaches the activity's permission-result callback with request code 2.
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 2);
    }
}
