/*
 * Handler tied to the looper given at construction. For any message it ignores the contents and
 * runs an OrderParseRunnable, built from the stored items and title, on the activity's UI thread.
 */
package app.quadevik;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinoria.mirelia.MainActivity;

public class MainMessageHandler extends Handler {
    public final MainActivity activity;
    public final String[] items;
    public final String title;

    public MainMessageHandler(MainActivity activity,Looper looper, String[] items, String title) {
        super(looper);
		this.activity=activity;
        this.items = items;
        this.title = title;
    }

    @Override
    public void handleMessage(Message msg) {
        OrderParseRunnable r = new OrderParseRunnable(this, items, title);
        activity.runOnUiThread(r);
    }
}
