/*
 * On any message, refreshes the jodhidar list on the UI thread: it tells the adapter its data
 * changed and stops the swipe-refresh spinner.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Message;

import brinoria.tamilcalender.jodhidar;

public class RefreshHandler extends Handler {

    public final jodhidar activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread and
     * throws if that thread has none.
     */
    public RefreshHandler(jodhidar jodhidar) {
        this.activity = jodhidar;
    }

    @Override
    public void handleMessage(Message message) {
        // runOnUiThread runs the task at once when called on the UI thread and otherwise posts it
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("onPostExecute");
                // The outer task is already on the UI thread, so this inner task runs straight
                // away.
                RefreshHandler.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RefreshHandler.this.activity.adapter.notifyDataSetChanged();
                        RefreshHandler.this.activity.swipeRefresh.setRefreshing(false);
                    }
                });
            }
        });
    }
}
