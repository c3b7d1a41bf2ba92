/*
 * Handler that, for any message, removes old_noti's list footer and refreshes its adapter on the
 * UI thread; the message content is ignored.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Message;

import brinoria.tamilcalender.old_noti;

public class FooterRemoveHandler extends Handler {

    public final old_noti activity;

    public FooterRemoveHandler(old_noti oldNoti) {
        this.activity = oldNoti;
    }

    @Override
    public void handleMessage(Message msg) {
        Runnable doPostUI = new Runnable() {
            @Override
            public void run() {
                System.out.println("onPostExecute");
                // Any exception from the list or adapter is ignored.
                try {
                    activity.listView.removeFooterView(activity.footerView);
                    activity.adapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
            }
        };
        // runOnUiThread runs the work at once if the caller is already on the UI thread; otherwise
        // it queues the work there.
        activity.runOnUiThread(doPostUI);
    }
}
