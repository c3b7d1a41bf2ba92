/*
 * Handler that, for any message, removes the loading footer from the screen's list and refreshes
 * the adapter. The work is posted to the UI thread.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Message;

import brinoria.tamilcalender.jodhidar;

/**
 * Removes the list footer and refreshes the adapter on the UI thread.
 */
public class FooterRemovalHandler extends Handler {

    public final jodhidar activity;

    public FooterRemovalHandler(jodhidar activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The view changes go through runOnUiThread, so they happen on the UI thread whichever
        // looper delivered the message.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("onPostExecute");
                try {
                    activity.listView.removeFooterView(activity.footerProgress);
                    activity.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }
}
