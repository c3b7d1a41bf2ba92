/*
 * Static helpers shared by the ad payment screens: endpoint URLs, centered toasts, a themed
 * progress dialog, connectivity and dark-mode checks, keyboard hiding, opening a link outside the
 * app, and date strings. mProgress is a single static slot that mProgress_l replaces on each call.
 * Callers such as Payment_method dismiss the dialog through Utils.mProgress, so only the most
 * recently built dialog can be reached that way. The date helpers each read the current time from
 * Calendar.getInstance and format it in different layouts.
 */
package brinoria.localads_lib;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    //-----------------------------------------------------------------------------------------Payment page functions
    public static String user_ads_post = "https://www.publisher.example/calendar/services/ad_api/ad_data.php";
    public static String ads_payment = "https://www.publisher.example/calendar/services/ad_paytm/pgRedirect.php";
    public static String localads_privacy = "https://www.publisher.example/calendar/services/ad_terms_conditions.php";
    /**
     * Holds only the latest dialog built by mProgress_l; an earlier dialog is no longer referenced
     * here once it is replaced.
     */
    public static ProgressDialog mProgress;

    public static void toast_center_l(Context context, String msg) {
        // Prefixing "" turns a null msg into the text "null" rather than passing null to makeText.
        Toast toast = Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //-----------------------------------------------------------------------------------------dark mode
    public static Boolean isDarkModeOn_l(Context context) {
        // Masks uiMode down to its night bits, so other flags in the configuration do not affect
        // the result.
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    //-----------------------------------------------------------------------------------------progress bar
    public static ProgressDialog mProgress_l(Context c, String msg, Boolean bln) {

        // The dialog theme follows the current night mode, and bln sets whether the back key can
        // cancel it. The dialog is built but not shown; callers call show() themselves.
        if (isDarkModeOn_l(c)) {
            mProgress = new ProgressDialog(c, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        } else {
            mProgress = new ProgressDialog(c, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        }
        mProgress.setMessage(msg);
        mProgress.setCancelable(bln);
        return mProgress;
    }

    //-----------------------------------------------------------------------------------------network availability
    public static boolean isNetworkAvailable_l(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // API 23 and above inspect the NetworkCapabilities of the active network, while older
        // versions check the NetworkInfo type. In both paths only Wi-Fi or cellular counts as
        // available; no active network, or any other transport such as Ethernet, returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivity != null) {
                NetworkCapabilities activeNetwork = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
                if (activeNetwork != null) {
                    if (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        // connected to wifi
                        return true;
                    } else if (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        // connected to the mobile provider's data plan
                        return true;
                    }
                }
            }
        } else {
            if (connectivity != null) {
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        // connected to wifi
                        return true;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // connected to the mobile provider's data plan
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //-----------------------------------------------------------------------------------------keyboard
    public static void hideKeyboardFrom_l(Context context, View view) {
        // A null view is ignored; otherwise the keyboard is hidden for the window the view belongs
        // to.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //-----------------------------------------------------------------------------------------Custom chrome tab
    public static void custom_tabs_l(Context activity, String url) {
        try {
            // Builds an ACTION_VIEW intent carrying Custom Tabs extras. A browser that supports
            // them can open the link as a custom tab with slide animations on exit; any other
            // handler treats it as a plain view intent.
            Intent builder = new Intent(Intent.ACTION_VIEW);
            ActivityOptions options =
                    ActivityOptions.makeCustomAnimation(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            builder.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", options.toBundle());
            if (!builder.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle extras = new Bundle();
                // A SESSION extra holding a null binder is the marker that makes the intent a
                // Custom Tabs request.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                builder.putExtras(extras);
            }
            builder.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            Bundle options1 = new Bundle();
            builder.putExtras(options1);
            builder.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            builder.setData(Uri.parse(url));
            activity.startActivity(builder, null);
        } catch (ActivityNotFoundException | NullPointerException e) {
            e.printStackTrace();
            try {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                browserIntent.setData(Uri.parse(url));
                activity.startActivity(browserIntent);
            } catch (ActivityNotFoundException ee) {
                ee.printStackTrace();
            }
        }
    }

    //-----------------------------------------------------------------------------------------pad single digit
    public static String pad_l(String c) {
        // Only single-character strings are padded: "7" becomes "07", while "12" and "" are
        // returned unchanged.
        if (c.length() == 1) {
            return "0" + c;
        }
        return c;
    }

    //-----------------------------------------------------------------------------------------TODAY DATE
    public static String get_curday_l(int total_day) {
        // total_day shifts the date from today, and negative values go back. The result is
        // day/month/year with no padding: month index 2 and day 5 give "5/3/" followed by the
        // year. Calendar.MONTH is zero-based, hence the +1.
        Calendar cal = Calendar.getInstance();
        if (total_day != 0) {
            cal.add(Calendar.DATE, total_day);
        }
        int mon = cal.get(Calendar.MONTH);
        int k = cal.get(Calendar.YEAR);
        int d = cal.get(Calendar.DAY_OF_MONTH);

        return d + "/" + (mon + 1) + "/" + k;
    }

    //-----------------------------------------------------------------------------------------Current day date yyyy-mm-dd
    public static String get_filter_day_l(int day) {
        // Uses the same offset rule but returns year-month-day with two-digit month and day, so
        // month index 2 and day 5 give "-03-05" after the year.
        Calendar cal = Calendar.getInstance();
        if (day != 0) {
            cal.add(Calendar.DATE, day);
        }
        int mon = cal.get(Calendar.MONTH);
        int k = cal.get(Calendar.YEAR);
        int d = cal.get(Calendar.DAY_OF_MONTH);

        return k + "-" + pad_l(mon + 1 + "") + "-" + pad_l(d + "");
    }

    //-----------------------------------------------------------------------------------------last month first day
    public static String get_last_month_first_day_l(int day) {
        // Moving to the 1st and stepping back one day lands on the last day of the previous month,
        // crossing a year end when needed, so any day in January yields the last day of the prior
        // December. A day value of 0 then moves to that month's 1st; any other value returns the
        // last day.
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.set(Calendar.DAY_OF_MONTH, 1);
        aCalendar.add(Calendar.DATE, -1);

        if (day == 0) {
            aCalendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        int mon = aCalendar.get(Calendar.MONTH);
        int k = aCalendar.get(Calendar.YEAR);
        int d = aCalendar.get(Calendar.DAY_OF_MONTH);

        return k + "-" + pad_l(mon + 1 + "") + "-" + pad_l(d + "");
    }

    //-----------------------------------------------------------------------------------------This month first day
    public static String get_this_month_first_day_l(int value) {
        // Finds this month's first and last day with getActualMinimum and getActualMaximum, so the
        // last day follows month length and leap years. Adding zero months leaves the date
        // unchanged. A value of 0 returns the first day and any other value the last; both are
        // logged.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        Date c;
        c = cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date d;
        d = cal.getTime();
        SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd");
        String firstDay = sm.format(c);
        String lastDay = sm.format(d);
        Log.e("DateFirstLast", firstDay + " " + lastDay);

        if (value == 0) {
            return firstDay;
        }
        return lastDay;
    }

    /**
     * Appends the formatted date to the caller's builder, which keeps the change, and returns the
     * builder's whole content rather than only the appended date.
     */
    public static String appendFilterDay(int day, StringBuilder builder) {
        builder.append(Utils.get_filter_day_l(day));
        return builder.toString();
    }
}
