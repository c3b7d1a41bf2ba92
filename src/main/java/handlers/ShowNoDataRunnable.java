package handlers;

import android.app.Activity;
import android.widget.Toast;
import com.brinoria.solliadi.R;

/** Tells that no level of this game is stored yet. */
public final class ShowNoDataRunnable implements Runnable {
    private final Activity activity;

    public ShowNoDataRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.solli_no_data, Toast.LENGTH_LONG).show();
    }
}
