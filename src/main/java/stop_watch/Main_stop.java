/*
 * The time shown is elapsedBefore plus, during a run, the time since runStart on the
 * elapsedRealtime clock, which keeps counting through sleep and ignores changes to the wall clock.
 * Start or stop moves the current run into elapsedBefore, and reset clears the stored part. tick
 * repaints every 10 ms on the main looper and stops posting itself once runStart is 0.
 */
package stop_watch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/**
 * The stop watch of the tools hub (Main_palan tag 207, which stores its title under
 * "fess_title"): start and pause, reset, and the elapsed time as minutes, seconds and hundredths.
 */
public class Main_stop extends AppCompatActivity {
    public TextView timeText;
    public Button startButton;
    public Button resetButton;
    /** Time counted before the current run, in milliseconds. */
    public long elapsedBefore = 0;
    /** elapsedRealtime when the current run started; 0 while paused. */
    public long runStart = 0;
    /**
     * Bound to the main looper, so tick may touch the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            // Checked after the repaint, so a pause ends the loop on the next tick.
            if (runStart != 0) {
                handler.postDelayed(this, 10);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(new PreferenceStore().getString2(this, "fess_title"));
        }
        timeText = findViewById(R.id.time_txt);
        startButton = findViewById(R.id.start_but);
        resetButton = findViewById(R.id.reset_but);
        startButton.setOnClickListener(v -> {
            if (runStart == 0) {
                runStart = SystemClock.elapsedRealtime();
                startButton.setText("Stop");
                handler.post(tick);
            } else {
                // For example, with 1 500 ms stored and a run that began 2 000 ms ago,
                // elapsedBefore becomes 3 500.
                elapsedBefore += SystemClock.elapsedRealtime() - runStart;
                runStart = 0;
                startButton.setText("Start");
                // One last repaint, because the tick loop has stopped.
                showTime();
            }
        });
        resetButton.setOnClickListener(v -> {
            elapsedBefore = 0;
            // A reset during a run restarts it from zero and keeps it running.
            if (runStart != 0) {
                runStart = SystemClock.elapsedRealtime();
            }
            showTime();
        });
        showTime();
    }

    public long elapsed() {
        return elapsedBefore + (runStart == 0 ? 0 : SystemClock.elapsedRealtime() - runStart);
    }

    /** mm:ss.hh, for example 83 456 ms shows as "01:23.45". */
    public static String format(long millis) {
        // Minutes are not wrapped at 60, so 61 minutes shows as "61:…".
        long minutes = millis / 60000;
        long seconds = (millis / 1000) % 60;
        long hundredths = (millis / 10) % 100;
        return String.format(java.util.Locale.ENGLISH, "%02d:%02d.%02d", minutes, seconds, hundredths);
    }

    public void showTime() {
        timeText.setText(format(elapsed()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Drops any tick still queued, so showTime is not called on a destroyed screen.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
