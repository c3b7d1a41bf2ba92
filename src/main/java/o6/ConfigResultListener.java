/*
 * When the task it listens to succeeds, stores the current time in milliseconds under
 * "config_fetched" in the "pref" preferences; a failed task leaves the stored value unchanged.
 */
package o6;

import android.content.Context;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import brinoria.tamilcalender.Main_open_new;

/** Keeps the remote settings the home fetched. */
public class ConfigResultListener implements OnCompleteListener<Boolean> {
    public final Main_open_new activity;

    public ConfigResultListener(Main_open_new activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // apply() writes in the background, and the stored value is the time at completion,
            // not at request.
            activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putLong("config_fetched", System.currentTimeMillis()).apply();
        }
    }
}
