package registry;

import android.app.Activity;
import android.app.PendingIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs library's open screens, and the flags that look up an existing alarm intent.
 */
public final class AppRegistry {
    public static final List<String> tags = new ArrayList<>();
    public static final List<Activity> activities = new ArrayList<>();

    private AppRegistry() {
    }

    /** Looks up an intent without creating one: null when no alarm is set. */
    public static int pendingFlags() {
        return PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
    }
}
