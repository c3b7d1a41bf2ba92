package search;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.callbacks.CalendarUtils;
import brinoria.tamilcalender.App_search_Activity1;

/**
 * Moves the bundled palli.db into the app's databases once (DB_MOVE_palan_1 becomes 1 when it is
 * in), then, on the UI thread, closes the loading dialog and asks the online search.
 */
public class DbMoveThread extends Thread {
    public final App_search_Activity1 activity;

    public DbMoveThread(App_search_Activity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File target = activity.getDatabasePath("palli.db");
        target.getParentFile().mkdirs();
        try (InputStream in = activity.getAssets().open("palli.db"); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            activity.prefHelper.putInt(activity, "DB_MOVE_palan_1", 1);
        } catch (Exception e) {
            System.out.println("palli.db : " + e);
        }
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
