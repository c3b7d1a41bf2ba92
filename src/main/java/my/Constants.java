package my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import app.callbacks.CalendarUtils;

import brinoria.tamilcalender.R;

/**
 * The dynamic profile pages' shared values: the one loading dialog they show and dismiss, and the
 * device details they post.
 */
public final class Constants {
    public static Dialog loadingDialog;
    /** The platform the app reports itself as. */
    public static final String type = "android";
    /** The month names the birth-date picker lists, January first. */
    public static final java.util.List<String> monthNames = java.util.Arrays.asList(CalendarUtils.tamilMonths);

    private Constants() {
    }

    public static String getAndroidId(Context context) {
        return CalendarUtils.getAndroidId(context);
    }

    public static int getVersionCode(Context context) {
        return CalendarUtils.getVersionCode(context);
    }

    public static String getDeviceModel() {
        return CalendarUtils.getDeviceModel();
    }

    public static boolean isOnline(Context context) {
        return CalendarUtils.isNetworkConnected(context);
    }

    public static void showToast(Context context, String message) {
        CalendarUtils.showToast(context, message);
    }

    public static String getUserId(Context context) {
        return new PrefsHelper().getString(context, "TC_USER_ID");
    }

    /** The id of the app's one language, Tamil. */
    public static int getLanguageId(Context context) {
        return 1;
    }

    public static String getVersionName(Context context) {
        return CalendarUtils.getVersionName(context);
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return CalendarUtils.isNetworkConnected(context);
    }

    /** A centred toast. */
    public static void showMessage(Context context, String message) {
        CalendarUtils.showCenteredToast(context, message);
    }

    /** Whether a "dd-MM-yyyy" date is a real day of the calendar (31-02-2000 is not). */
    public static boolean isValidDate(String date) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** A full-screen loading dialog with the message; it becomes {@link #loadingDialog}. */
    public static Dialog createLoadingDialog(Activity activity, String message) {
        View view = activity.getLayoutInflater().inflate(R.layout.loading_dialog, null);
        ((TextView) view.findViewById(R.id.loadingText)).setText(message);
        loadingDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loadingDialog.setContentView(view);
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }
}
