/*
 * Acts on a button pressed in a notification about a photo or interest request. It reads noti_id,
 * action, user_id and status from the launching Intent and marks that notification read. For the
 * two request actions it maps status to a code ("accept" to "2", "cancel" to "3", anything else to
 * "1") and posts it to the API behind a progress dialog. A RequestStatusHandler carries the code,
 * noti_id and a 0 (photo) or 1 (interest) flag into the response callback. Any other action
 * cancels the notification, and missing extras or no network end in a toast and finish.
 */
package brinoria.matrimony_lib.Activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.util.StringUtils;

import brinoria.matrimony_lib.Mat_SharedPreference;

import base.BaseActivity;

import java.util.HashMap;

import callbacks.InterestRequestCallback;
import callbacks.PhotoRequestCallback;
import callbacks.RequestStatusHandler;

import api.ApiService;

import brinoria.matrimony_lib.MatrimonyUtils;
import brinoria.matrimony_lib.R;

import network.ApiClient;

import app.toast.MaterialToast;
import helpers.MapBuilder;



/**
 * Handles photo and interest request actions launched from a notification button.
 *
 * Reads the noti_id, action type, user_id, and status from the launching Intent.
 * For a photo request or a general request it calls the corresponding API
 * endpoint; for any other action it cancels the originating notification.
 */
public class Mat_Noti_Requesting extends BaseActivity {

    /**
     * Supplies the current user_id and the v_code sent with each request.
     */
    public Mat_SharedPreference prefs;

    /**
     * Hides the title bar and disables touch-outside dismissal. Extracts the
     * notification ID, action type, user_id, and status from the Intent extras.
     * Shows an error toast and closes if the extras are missing; shows a toast
     * if no network is available.
     *
     * @param savedInstanceState previously saved state, or null
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the framework and the support-library variant ask for no title bar; these requests
        // only take effect before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Touching outside the window does not close the screen.
        setFinishOnTouchOutside(false);
        prefs = new Mat_SharedPreference();


        int noti_id;
        String act, user_id, status;

        Bundle b = getIntent().getExtras();
        if (b != null) {

            // getInt yields 0 when the key is absent.
            noti_id = b.getInt("noti_id");
            act = b.getString("action");
            user_id = b.getString("user_id");
            status = b.getString("status");

            // Runs before the network check, so the notification is marked read even when offline.
            MatrimonyUtils.markNotificationRead(this, noti_id + "");
            StringUtils.printConcat("--------status", status, System.out);
            StringUtils.printStringInt("--------statusn", noti_id, System.out);
            StringUtils.printConcat("--------statusa", act, System.out);
            System.out.println("--------statusu" + user_id);


            if (MatrimonyUtils.isNetworkAvailable(this)) {


                if (act.equals("photo_request")) {

                    // Each branch below overwrites this initial value; "accept" gives "2",
                    // "cancel" gives "3", and any other status gives "1".
                    String stat = "3";

                    if (status.equals("accept")) {
                        stat = "2";
                    } else if (status.equals("cancel")) {
                        stat = "3";
                    } else {
                        stat = "1";
                    }

                    // The last argument is 0 for photo requests and 1 for interest requests.
                    RequestStatusHandler callback = new RequestStatusHandler(this, stat, noti_id, 0);

                    ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading));
                    // Cannot be dismissed by the user while the request is in flight.
                    dialog.setCancelable(false);

                    ApiService apiService = ApiClient.getAuthClient().create(ApiService.class);

                    // view_id is the signed-in user from preferences, user_id is the other profile
                    // from the Intent, and status is the mapped code.
                    HashMap<String, String> data = MapBuilder.of("action", "photo_request_action");
                    data.put("view_id", prefs.getString(this, "user_id"));
                    data.put("user_id", user_id);
                    data.put("status", stat);

                    System.out.println("====//// : action:photo_request_action");
                    System.out.println("====//// : " + "view_id" + ":" + prefs.getString(this, "user_id"));
                    StringUtils.printConcat("====//// : user_id:", user_id, System.out);
                    StringUtils.printConcat("====//// : status:", stat, System.out);

                    // enqueue is asynchronous, so onCreate returns at once and the callback
                    // decides what happens after the response.
                    apiService.request(3, MatrimonyUtils.apiKey, prefs.getString(this, "v_code"), MatrimonyUtils.getDeviceId(this), data)
                            .enqueue(new PhotoRequestCallback(this, dialog, callback, this));

                } else if (act.equals("request")) {

                    String stat = "3";
                    if (status.equals("accept")) {
                        stat = "2";
                    } else if (status.equals("cancel")) {
                        stat = "3";
                    } else {
                        stat = "1";
                    }

                    RequestStatusHandler callback = new RequestStatusHandler(this, stat, noti_id, 1);

                    ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading));
                    dialog.setCancelable(false);

                    ApiService apiService = ApiClient.getAuthClient().create(ApiService.class);

                    // Same payload shape as the photo branch, with the action value
                    // "intrest_request_action".
                    HashMap<String, String> data = MapBuilder.of("action", "intrest_request_action");
                    data.put("view_id", prefs.getString(this, "user_id"));
                    data.put("user_id", user_id);
                    data.put("status", stat);

                    apiService.request(3, MatrimonyUtils.apiKey, prefs.getString(this, "v_code"), MatrimonyUtils.getDeviceId(this), data)
                            .enqueue(new InterestRequestCallback(this, dialog, callback, this));

                } else {

                    // cancelNotification also finishes the activity; the toast is still shown
                    // afterwards.
                    cancelNotification(noti_id);


                    int s = R.string.some_think;

                    MaterialToast.makeColoredToast(this, getString(s), 0, null, false).show();

                }
            } else {
                // No network: the toast is shown and the activity finishes without calling the
                // API.
                int s = R.string.internet_toast;
                MaterialToast.makeColoredToast(this, getString(s), 0, null, false).show();
                finish();
            }

        } else {

            int s = R.string.some_think;

            MaterialToast.makeColoredToast(this, getString(s), 0, null, false).show();
            finish();
        }
    }


    /**
     * Cancels a notification by ID and finishes the activity.
     *
     * @param notificationId the ID of the notification to cancel
     */
    public void cancelNotification(int notificationId) {
        // Cancels using the same id that arrived in the noti_id extra.
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notificationId);
        finish();
    }

}
