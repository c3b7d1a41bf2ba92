/*
 * Runs device registration off the UI thread with the stored token, an empty second argument, and
 * the version name and code. It then sends message 0 to the handler, whether registerDevice
 * returned or threw an Exception, which is only printed.
 */
package hp;

import android.os.Handler;

import app.callbacks.CalendarUtils;
import app.callbacks.DeviceRegistrar;

import brinoria.tamilcalender.Main_open_new;

/** Sends the push token and device details; the server's answer sets this version's validity. */
public class ValidityThread extends Thread {
    public final Main_open_new activity;
    public final Handler handler;

    public ValidityThread(Main_open_new activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            DeviceRegistrar.registerDevice(Main_open_new.prefs.getString(activity, "token"), "",
                    CalendarUtils.getVersionName(activity), CalendarUtils.getVersionCode(activity), activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(0);
    }
}
