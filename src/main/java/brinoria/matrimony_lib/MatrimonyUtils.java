package brinoria.matrimony_lib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * Shared helpers of the matrimony screens: the screen language chosen in "mat_lang" ("ta" or
 * "en"), the network check, the launch values kept in the preferences, and screen-view logging.
 */
public class MatrimonyUtils {

    /** Switches the resources of the context to the language code; "" means English. */
    public static void setLanguage(Context context, String lang) {
        Locale locale = lang.equals("") ? Locale.ENGLISH : new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Applies the stored matrimony language to a screen before it shows its layout. */
    public static void setup(Activity activity) {
        String lang = new Mat_SharedPreference().getString(activity, "mat_lang");
        setLanguage(activity, lang.equals("ta") ? "ta" : "");
    }

    public static void applySettings(Activity activity) {
        setup(activity);
    }

    public static void prepareActivity(Activity activity) {
        setup(activity);
    }

    public static void setupScreen(Activity activity) {
        setup(activity);
    }

    public static void setupActivity(Activity activity) {
        setup(activity);
    }

    /** The signed-in member's id. */
    public static String getUserId(Context context) {
        return new Mat_SharedPreference().getString(context, "user_id");
    }

    /** Opens a page (FAQ, testimonials) in the browser. */
    public static void openUrl(String url, Activity activity) {
        activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    /** Marks one stored notification as read (isshow 1) in the local "matrimony" database. */
    public static void markNotificationRead(Context context, String notiId) {
        SQLiteDatabase db = context.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
        ContentValues values = new ContentValues();
        values.put("isshow", 1);
        db.update("mat_notification", values, "id=?", new String[]{notiId});
        db.close();
    }

    /** The key the newer screens send with each API call. */
    public static final String apiKey = "matrimony-app";
    /** The server of the filter lists (masters.php). */
    public static final String baseUrl = Mat_Utils.MASTER_URL;

    /** This device's id, sent with the API calls. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The host app's package, which the server puts in the share link. */
    public static String getPackageId(Context context) {
        return context.getPackageName();
    }

    public static boolean isNetworkAvailable(Context context) {
        return Mat_Utils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return Mat_Utils.isNetworkAvailable(context);
    }

    /** The host app's name for itself, stored by Mat_Matrimony from its launch extras. */
    public static String getAppVia(Context context) {
        return new Mat_SharedPreference().getString(context, "app_via");
    }

    /** Logs a "screen_view" event named after the screen. */
    public static void trackScreen(FirebaseAnalytics analytics, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        analytics.logEvent("screen_view", bundle);
    }

    public static void logScreen(FirebaseAnalytics analytics, String screenName) {
        trackScreen(analytics, screenName);
    }

    public static void logScreenView(FirebaseAnalytics analytics, String screenName) {
        trackScreen(analytics, screenName);
    }
}
