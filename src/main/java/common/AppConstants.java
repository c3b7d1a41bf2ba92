package common;

import android.app.PendingIntent;

/** Flags of the jobs library's alarm PendingIntents: made or updated, immutable. */
public final class AppConstants {
    private AppConstants() {
    }

    public static int pendingFlags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
