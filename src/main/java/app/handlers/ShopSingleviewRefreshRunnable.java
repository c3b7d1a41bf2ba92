/*
 * Runnable tied to a Shop_Singleview_Activity.FeedbackLoadTask that calls showReportDialog on the
 * task's activity.
 */
package app.handlers;

import grocery_store.Shop_Singleview_Activity;

public class ShopSingleviewRefreshRunnable implements Runnable {
    public final Shop_Singleview_Activity.FeedbackLoadTask host;

    public ShopSingleviewRefreshRunnable(Shop_Singleview_Activity.FeedbackLoadTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.showReportDialog();
    }
}
