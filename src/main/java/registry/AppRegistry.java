package registry;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.employee.activity.RegistrationActivity;
import common.JobsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs library's open screens, and the flags that look up an existing alarm intent.
 */
public final class AppRegistry {
    public static final List<String> tags = new ArrayList<>();
    public static final List<Activity> activities = new ArrayList<>();

    private AppRegistry() {
    }

    /** Looks up an intent without creating one: null when no alarm is set. */
    public static int pendingFlags() {
        return PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE;
    }

    /** Closes every open screen of the library (a copy is walked, since each finish may remove itself). */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** True until the notification permission was asked once. */
    public static boolean needsNotificationPermission(Context context) {
        return JobsUtils.isPermissionCheckNeeded(context);
    }

    public static void setupNotifications(Context context) {
        JobsUtils.completePermissionCheck(context);
    }

    /** Shows the tab stored under "change_tab" (0 when none), once the pager has that many tabs. */
    public static void setupViewPager(ViewPager2 viewPager) {
        int tab = new PreferenceStore().getInt(viewPager.getContext(), "change_tab");
        if (viewPager.getAdapter() != null && tab > 0 && tab < viewPager.getAdapter().getItemCount()) {
            viewPager.setCurrentItem(tab, false);
        }
    }

    /** The employee sign-up form, for a user who has not finished it; its result comes back to the launcher. */
    public static void openProfileForm(Activity activity, boolean employee, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        intent.putExtra("reg_type", employee ? "Employee" : "Emp");
        launcher.launch(intent);
    }

    /** The stored photo, or the placeholder when none is stored. */
    public static void loadProfilePhoto(Context context, ImageView view, String url, int placeholder) {
        if (url == null || url.isEmpty()) {
            view.setImageResource(placeholder);
        } else {
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
        }
    }

    /**
     * The five-day count of a signed-in user starts: the day they were first seen signed in is
     * kept under "afterfiveday" (the sign-out screens empty it again).
     */
    public static void showAfterFiveDayPrompt(Context context) {
        new PreferenceStore().putString(context, "afterfiveday", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date()));
    }

    /** The pages on each side of the one shown are kept ready, so a swipe shows the next job at once. */
    public static void popularEmployerSize(ViewPager2 viewPager) {
        viewPager.setOffscreenPageLimit(1);
    }

    /** The library's loading dialog over the screen given (one at a time). */
    public static void showProgress(Activity activity) {
        brinoria.jobs.career.jobslibrary.helper.AppUtils.mProgress(activity, "Loading...", false).show();
    }

    public static void hideProgress(Activity activity) {
        if (brinoria.jobs.career.jobslibrary.helper.AppUtils.mProgress != null) {
            brinoria.jobs.career.jobslibrary.helper.AppUtils.mProgress.dismiss();
        }
    }

    /** A text of the server's (it may carry markup) on the view given. */
    public static void setText(android.widget.TextView view, String text) {
        view.setText(android.text.Html.fromHtml(text, android.text.Html.FROM_HTML_MODE_LEGACY));
    }
}
