/*
 * Thin forwarding layer: every helper here hands its arguments straight to the matching
 * CalendarUtils method and returns its result unchanged, so behaviour on null or bad input is
 * whatever CalendarUtils does.
 */
package bn;

import android.content.Context;

import app.callbacks.CalendarUtils;

/** The grocery library's helpers; the shared ones are CalendarUtils'. */
public final class AppUtils {
    public static int getThemeColor(Context context) {
        return CalendarUtils.getThemeColor(context);
    }

    /**
     * Returns the same theme colour as getThemeColor; the two can be used interchangeably.
     */
    public static int getColor(Context context) {
        return CalendarUtils.getThemeColor(context);
    }

    public static void showToast(Context context, String message) {
        CalendarUtils.showCenteredToast(context, message);
    }

    public static boolean isNetworkAvailable(Context context) {
        return CalendarUtils.isNetworkConnected(context);
    }

    public static void hideKeyboard(Context context, android.view.View view) {
        CalendarUtils.hideKeyboard(context, view);
    }

    public static void openUrl(Context context, String url) {
        CalendarUtils.openCustomTab(context, url);
    }

    /** A search box in the theme's colour. */
    public static void setupEditText(Context context, android.widget.EditText edit) {
        // Tints only the field's background, leaving its text and hint colours as they are.
        edit.setBackgroundTintList(android.content.res.ColorStateList.valueOf(getThemeColor(context)));
    }

    /** A server date "2027-01-05" as "05-01-2027". */
    public static String formatDate(String date) {
        return CalendarUtils.reverseDashDate(date);
    }
}
