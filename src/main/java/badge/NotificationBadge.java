package badge;

import android.content.Context;

/** The count of unread notifications, kept for the launcher icon's badge. */
public class NotificationBadge {
    public final Context context;

    public NotificationBadge(Context context) {
        this.context = context;
    }

    public static NotificationBadge get(Context context) {
        return new NotificationBadge(context.getApplicationContext());
    }

    public void setCount(int count) {
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("badge_count", count).apply();
    }
}
