package utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens a link of a rental page outside the app. */
public final class AppNavigator {
    private AppNavigator() {
    }

    public static void openLink(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
