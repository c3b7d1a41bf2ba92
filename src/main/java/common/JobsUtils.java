package common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.PreferenceStore;

/**
 * The jobs library's shared state: the screens now open, and the one-time notification
 * permission prompt.
 */
public final class JobsUtils {
    public static final List<Activity> openActivities = new ArrayList<>();

    private JobsUtils() {
    }

    /** A screen may be opened from here while the calling one is still alive. */
    public static boolean canOpenActivity(Activity activity) {
        return !activity.isFinishing();
    }

    /** True until the notification permission was asked once. */
    public static boolean isPermissionCheckNeeded(Context context) {
        return !new PreferenceStore().getBoolean(context, "JOBS_NOTIFICATION_ASKED");
    }

    public static void completePermissionCheck(Context context) {
        new PreferenceStore().putBoolean(context, "JOBS_NOTIFICATION_ASKED", true);
    }
}
