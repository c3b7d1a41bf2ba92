/*
 * Runs in the background for the photo order being edited. It posts editdata with the stored order
 * id, takes the two image addresses from the first row, stores them on the activity and downloads
 * each non-empty one into its slot file. The file path comes from activity.getImageFilePath()
 * after imageNumber is set to the slot, so those two steps must stay in that order. An empty
 * message goes to the handler after success or any caught exception, so the handler still runs and
 * closes the loading dialog.
 */
package sm;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import brinoria.grocery.stores.library.activity.GroceryShopOrder2;

/**
 * The photo order being edited: its photo addresses are asked for (editdata with its id), each
 * photo is fetched into its slot file, and the handler is told.
 */
public final class OrderEditThread extends Thread {
    public final GroceryShopOrder2 activity;
    public final Handler handler;

    public OrderEditThread(GroceryShopOrder2 activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            JSONObject js = new JSONObject().put("action", "editdata").put("orderid", activity.prefs.getString(activity, "user_order_id"));
            JSONObject row = new JSONArray("" + new JsonHttpClient().postJson(CalendarUtils.groceryDataUrl, js)).getJSONObject(0);
            // optString gives an empty string for a missing key, and the loop treats that as no
            // photo for the slot.
            String[] urls = {row.optString("order_img1"), row.optString("order_img2")};
            activity.setImgUrl(urls);
            for (int slot = 1; slot <= 2; slot++) {
                if (urls[slot - 1].isEmpty()) {
                    continue;
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[slot - 1]).openConnection();
                try {
                    // Only an HTTP 200 reply is saved; any other code leaves the slot file as it
                    // was. The connection is disconnected in both cases.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        activity.imageNumber = slot;
                        File file = new File(activity.getImageFilePath());
                        // The file is opened without append, so a download replaces any earlier
                        // photo held in that slot.
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, false)) {
                            in.transferTo(out);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendMessage(Message.obtain());
    }
}
