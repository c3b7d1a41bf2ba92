/*
 * Opens the phone dialer on the number stored under "mobile" in the button's JSON when the button
 * is tapped.
 */
package la;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

/** The payment result's call button: the dialer opens on the button's "mobile" number. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final JSONObject button;
    public final Activity activity;
    public final int id;

    public ConfirmClickListener(JSONObject button, Activity activity, int id) {
        this.button = button;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        try {
            // ACTION_DIAL only puts the number into the dialer for the user to call, so no call
            // permission is needed.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + button.optString("mobile"))));
        } catch (ActivityNotFoundException e) {
            // When no app on the device can dial, the tap is logged and has no other effect.
            e.printStackTrace();
        }
    }
}
