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
 * device details they post; and the date text of the event detail screen.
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

    public static String getAppName(Context context) {
        return context.getPackageName();
    }

    public static String getLanguage() {
        return java.util.Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return java.util.Locale.getDefault().getCountry();
    }

    public static boolean isNetworkConnected(Context context) {
        return CalendarUtils.isNetworkConnected(context);
    }

    /** Shows the loading dialog with the message. */
    public static Dialog showProgressDialog(Activity activity, String message) {
        return createLoadingDialog(activity, message);
    }

    public static void dismisProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Shares a post's text through the apps that take plain text. */
    public static void startShare(Activity activity, String title, String postId, String postType, String viewId,
                                  String content, androidx.activity.result.ActivityResultLauncher<android.content.Intent> launcher) {
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(android.content.Intent.EXTRA_TEXT, content);
        activity.startActivity(android.content.Intent.createChooser(send, title));
    }

    public static boolean isInternetAvailable(Context context) {
        return CalendarUtils.isNetworkConnected(context);
    }

    /** A dialog asking the user to check the connection; the caller shows it. */
    public static Dialog networkError(Context context) {
        return CalendarUtils.showTryAgainDialog(context, solrevia.support.CommonString.INSTANCE.getMessageNetCheck());
    }

    public static String getMobile(Context context) {
        return new PrefsHelper().getString(context, "TC_USER_MOBILE");
    }

    public static String getUserName(Context context) {
        return new PrefsHelper().getString(context, "TC_USER_NAME");
    }

    /** The signed-in user's id, which the profile server knows the user's session by. */
    public static String getSessionToken(Context context) {
        return getUserId(context);
    }

    /** Each "/"-separated number to two digits: "5/3" gives "05/03". */
    public static String formatDate(String date) {
        String[] parts = date.split("/");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                out.append('/');
            }
            out.append(CalendarUtils.padTwoDigits(parts[i]));
        }
        return out.toString();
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
