/*
 * Completion listener for a task that yields a string, saving the result under the token key
 * through the main screen's prefs helper.
 */
package callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;

/**
 * A refreshed push token replaces the stored one ("token").
 */
public final class ValueCallback implements OnCompleteListener<String> {
    public final MainActivity activity;
    public final int id;

    public ValueCallback(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onComplete(Task<String> task) {
        // A failed task or a null result writes nothing, so the previously stored token stays.
        if (task.isSuccessful() && task.getResult() != null) {
            activity.getPrefs().putString(activity, "token", task.getResult());
        }
    }
}
