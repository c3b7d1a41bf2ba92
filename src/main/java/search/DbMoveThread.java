package search;

import app.callbacks.CalendarUtils;
import app.callbacks.DatabaseCopyRunnable3;
import brinoria.tamilcalender.App_search_Activity1;

/**
 * Moves the bundled palli.db into place off the UI thread (DatabaseCopyRunnable3 sets
 * DB_MOVE_palan_1 once it is in), then, on the UI thread, closes the loading dialog and asks the
 * online search.
 */
public class DbMoveThread extends Thread {
    public final App_search_Activity1 activity;

    public DbMoveThread(App_search_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new DatabaseCopyRunnable3(activity).run();
        activity.runOnUiThread(() -> {
            if (CalendarUtils.loadingDialog != null && CalendarUtils.loadingDialog.isShowing()) {
                CalendarUtils.loadingDialog.dismiss();
            }
            if (CalendarUtils.isNetworkConnected(activity)) {
                activity.searchOnline("");
            } else {
                activity.networkCard.setVisibility(android.view.View.GONE);
            }
        });
    }
}
