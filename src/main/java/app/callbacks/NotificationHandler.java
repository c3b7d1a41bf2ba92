/*
 * Handler for old_noti that, on any message, switches to the UI thread. There it may insert an ADS
 * placeholder entry into the items list, then refreshes the adapter and stops the swipe-refresh
 * spinner. FeedUpdateThread sends it message 0 after loading posts.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.data.LabelEntry;

import brinoria.tamilcalender.old_noti;

@SuppressLint("HandlerLeak")
public class NotificationHandler extends Handler {
    public final old_noti activity;

    public NotificationHandler(old_noti activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("onPostExecute");
                // Insert an ad placeholder into the list
                if (!activity.prefs.getBoolean(activity, "add_remove") && activity.items.size() != 0) {
                    LabelEntry ad_post = new LabelEntry();
                    ad_post.label = "ADS";
                    ad_post.colorValue = "ADS";
                    ad_post.count = 0;

                    // With four or more items, the placeholder goes at index 3. With exactly
                    // three, it goes at index 2. With one or two, none is added. Example: 5 items
                    // put the ad in the fourth row.
                    if (activity.items.size() >= 4)
                        activity.items.add(3, ad_post);
                    else if (activity.items.size() >= 3)
                        activity.items.add(2, ad_post);
                }
                // Runs whether or not a placeholder was added, so new posts are shown and the
                // spinner stops on every message.
                activity.adapter.notifyDataSetChanged();
                activity.swipeRefresh.setRefreshing(false);
            }
        });
    }
}
