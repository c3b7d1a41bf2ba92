/*
 * Broadcast receiver that, for any broadcast it is registered for, logs at error level whether
 * AppUtils.isNetworkAvailable reports a network for the given context.
 */
package brinoria.jobs.career.jobslibrary.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import brinoria.jobs.career.jobslibrary.helper.AppLogger;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLogger.Companion.e("receiver_response", "network " + AppUtils.isNetworkAvailable(context));
    }
}
