/*
 * Tool screen that shows the device's download and upload rate, refreshed every second. onResume
 * records the traffic counters as a baseline and starts tick. Each tick shows the bytes counted
 * since the last tick and reschedules itself, and onPause stops the loop. The inputs and button of
 * the shared tool frame are hidden.
 */
package dorvovia.internetspeed;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Locale;

import dorvovia.ToolActivity;

/**
 * Internet speed meter (tool tag 225): the download and upload rate of the phone, measured from
 * its traffic counters once a second while the screen is open.
 */
public class Internet_Mainactivity extends ToolActivity {
    /**
     * Bound to the main looper, so tick can update the result text directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Byte counts from the previous reading, which each tick subtracts from the current counts.
     */
    public long lastRx, lastTx;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long rx = TrafficStats.getTotalRxBytes(), tx = TrafficStats.getTotalTxBytes();
            resultText.setText(rate(rx - lastRx, tx - lastTx));
            lastRx = rx;
            lastTx = tx;
            handler.postDelayed(this, 1000);
        }
    };

    public static String rate(long downBytes, long upBytes) {
        // Negative differences show as 0; 2048 bytes in a second show as 2.0 KB/s.
        return String.format(Locale.US, "Download: %.1f KB/s\nUpload: %.1f KB/s", Math.max(downBytes, 0) / 1024.0, Math.max(upBytes, 0) / 1024.0);
    }

    @Override
    public void setUpInputs() {
        firstInput.setVisibility(View.GONE);
        secondInput.setVisibility(View.GONE);
        thirdInput.setVisibility(View.GONE);
        calculateButton.setVisibility(View.GONE);
    }

    @Override
    public String result() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taking the baseline here makes the first reading cover one second, not all traffic
        // counted so far.
        lastRx = TrafficStats.getTotalRxBytes();
        lastTx = TrafficStats.getTotalTxBytes();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending tick stops the updates while the screen is hidden.
        handler.removeCallbacks(tick);
    }
}
