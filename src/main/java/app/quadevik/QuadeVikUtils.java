/*
 * Static helpers and shared state used across the library's screens. Settings such as the parent
 * activity name, campaign and theme color are written to the private prf_lib preferences file
 * under keys starting with prefix, the same file and prefix PrefsHelper uses; getThemeColor and
 * getMainClass read them back. progressDialog holds the dialog most recently made by
 * createProgressDialog, which OrderRunnable, PaymentFailureRunnable3 and PurchaseUpdateRunnable2
 * dismiss when their work ends. The remaining helpers wrap platform calls for network state,
 * installed packages, locale, toasts and opening links.
 */
package app.quadevik;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Locale;

public class QuadeVikUtils {
    /**
     * Holds only the most recent dialog: each createProgressDialog call replaces it, and it stays
     * null until the first call.
     */
    public static ProgressDialog progressDialog;
    /**
     * Updated by setLocale to the last language code applied.
     */
    public static String language = "";
    public static final String prefix = "MIRELIA_LIB_";
    public static final String prf_lib = "quadevik_lib_pref";
    public static final String colorcode = "color_code";
    public static final String open_to_parent_activity = "OPEN_TO_PARENT_ACTIVITY";
    public static final String refer_campaign = "campaign";

    public static void setParentActivity(Context context, String name) {
        // commit stores the name synchronously, so a following getMainClass call can fall back to
        // it.
        SharedPreferences.Editor editor = context.getSharedPreferences(prf_lib, Context.MODE_PRIVATE).edit();
        editor.putString(prefix + open_to_parent_activity, name);
        editor.commit();
    }

    public static void setCampaign(Context context, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prf_lib, Context.MODE_PRIVATE).edit();
        editor.putString(prefix + refer_campaign, name);
        editor.commit();
    }

    public static void setColorCode(Context context, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prf_lib, Context.MODE_PRIVATE).edit();
        editor.putString(prefix + colorcode, name);
        editor.commit();
    }

    /**
     * Only a NameNotFoundException from getPackageInfo counts as not installed. Any successful
     * lookup returns true.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only cellular and Wi-Fi count. An active network over another transport, such as Ethernet
     * alone, returns false. API 23 and later inspect the active network's NetworkCapabilities;
     * older versions check the NetworkInfo type.
     */
    public static boolean isNetworkAvailable(Context activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager == null) {
                return false;
            }
            NetworkCapabilities capabilities
                    = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // Null capabilities, as when there is no active network, fall through to false.
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
            }
        } else {
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the dialog in the static field before returning it and does not show it. cancelable
     * must not be null, because it is unboxed for setCancelable.
     */
    public static ProgressDialog createProgressDialog(Context mContext, String msg, Boolean cancelable) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    /**
     * Changes the process-wide default locale and updates the activity's resource configuration in
     * place. Strings loaded after this call use the new language.
     */
    public static void setLocale(Activity activity, String langCode) {
        QuadeVikUtils.language = langCode;
        Locale myLocale = new Locale(langCode);
        Locale.setDefault(myLocale);
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(myLocale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * An unset color_code falls back to the built-in default. A stored value must be a format
     * Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    public static int getThemeColor(Context context) {
        return Color.parseColor(context.getSharedPreferences(QuadeVikUtils.prf_lib, Context.MODE_PRIVATE)
                .getString(prefix + colorcode, "").equals("") ? "#6FBF00"
                : context.getSharedPreferences(QuadeVikUtils.prf_lib, Context.MODE_PRIVATE).getString(prefix + colorcode, ""));
    }

    public static void showToast(Context context, String msg) {
        // Concatenating with "" makes a null message show the text "null" instead of failing.
        Toast toast = Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The manifest meta-data entry wins over the stored parent activity name. With neither, the
     * name is empty, Class.forName throws ClassNotFoundException and the method returns null, so
     * callers must handle null.
     */
    public static Class getMainClass(Context context) {
        String mainClass = "";
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // metaData is null when the application declares no meta-data, hence the check before
            // reading it.
            String metaClass = bundle == null ? null : bundle.getString("com.brinoria.mirelia.QUADEVIK_MAIN_CLASS");
            mainClass += metaClass != null ? metaClass
                    : context.getSharedPreferences(QuadeVikUtils.prf_lib, Context.MODE_PRIVATE).getString(prefix + open_to_parent_activity, "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mainClass += context.getSharedPreferences(QuadeVikUtils.prf_lib, Context.MODE_PRIVATE).getString(prefix + open_to_parent_activity, "");
        }

        try {
            return Class.forName(mainClass);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Builds a custom tabs VIEW intent by hand, with exit animation, session, instant apps and
     * share state extras. If no activity handles it, it retries with a plain browsable VIEW intent
     * and only logs if that also fails.
     */
    public static void openCustomTab(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Bundle startAnimationBundle = ActivityOptions.makeCustomAnimation(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle();
            intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", startAnimationBundle);
            // The session key is added even with a null binder, because a browser needs the key
            // present to treat the intent as a custom tab.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle extras = new Bundle();
                IBinder binder = null;
                extras.putBinder("android.support.customtabs.extra.SESSION", binder);
                intent.putExtras(extras);
            }
            boolean enableInstantApps = true;
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", enableInstantApps);
            Bundle emptyExtras = new Bundle();
            intent.putExtras(emptyExtras);
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent, null);

        } catch (ActivityNotFoundException | NullPointerException e) {
            e.printStackTrace();
            try {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                browserIntent.setData(Uri.parse(url));
                // The fallback carries no custom tab extras, so whatever handles the browsable
                // category opens the URL.
                context.startActivity(browserIntent);
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }
}
