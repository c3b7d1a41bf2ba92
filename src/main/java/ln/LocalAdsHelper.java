package ln;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the local-ads library what it needs from the calendar (the push token and the app it
 * came from) and opens its ads list.
 */
public final class LocalAdsHelper {
    public static void register(Context context, String token, String appName, String appId) {
        context.getSharedPreferences("local_ads", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("app_name", appName).putString("app_id", appId).apply();
    }

    public static void open(Activity activity, String title) {
        activity.startActivity(new Intent(activity, brinoria.localads_lib.Main_Ads.class).putExtra("title", title));
    }
}
