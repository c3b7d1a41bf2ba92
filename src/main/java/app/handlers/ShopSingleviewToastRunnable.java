/*
 * For a Shop_Singleview_Activity.FeedbackLoadTask, shows a fixed error message as a centered toast
 * on the task's activity and leaves the activity open.
 */
package app.handlers;

import grocery_store.Shop_Singleview_Activity;

import app.callbacks.CalendarUtils;

public class ShopSingleviewToastRunnable implements Runnable {
    public final Shop_Singleview_Activity.FeedbackLoadTask host;

    public ShopSingleviewToastRunnable(Shop_Singleview_Activity.FeedbackLoadTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(host.activity, "தவறு ஏற்பட்டுள்ளது மீண்டும் முயற்சிக்கவும்");
    }
}
