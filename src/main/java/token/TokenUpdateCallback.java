package token;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import brinoria.jobs.career.jobslibrary.employee.activity.MainActivity;
import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/**
 * The push token fetched once per app version: kept under "token", and "fcm_update" moves to the
 * current version code.
 */
public final class TokenUpdateCallback implements OnCompleteListener<String> {
    public final String[] holder;
    public final MainActivity activity;

    public TokenUpdateCallback(String[] holder, MainActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }
        holder[0] = task.getResult();
        activity.getPrefs().putString(activity, "token", holder[0]);
        activity.getPrefs().putInt(activity, "fcm_update", AppUtils.versioncode_get(activity));
    }
}
