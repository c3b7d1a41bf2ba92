/*
 * Static helpers for the blood donor screens that keep no state of their own: marking required
 * form fields, checking connectivity, hiding the keyboard, tinting cards and text from colour
 * resources, and starting view animations. Each method works only on the context and views it is
 * given, so callers may use them in any order.
 */
package utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** Small view helpers of the blood donor screens. */
public final class UiHelper {
    private UiHelper() {
    }

    /** A form label with a red star: the field is needed. */
    public static void setFieldLabel(TextView label, String text) {
        // The text itself also goes through HTML parsing, so any markup in it is rendered rather
        // than shown literally; "Name" becomes Name followed by a red asterisk.
        label.setText(Html.fromHtml(text + " <font color=#E53935>*</font>", Html.FROM_HTML_MODE_LEGACY));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the capabilities are null, and the check below returns false.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Only these four link types count, and a network on any other transport alone gives
        // false; this tests the kind of link, not whether the internet can actually be reached.
        return caps != null && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setCardColor(Context context, CardView card, int colorRes) {
        card.setCardBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextColor(Context context, TextView text, int colorRes) {
        text.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setBackground(View view, int drawableRes) {
        view.setBackgroundResource(drawableRes);
    }

    /** A gentle endless pulse on one scale property ("scaleX" or "scaleY"). */
    public static void startPulseAnimation(View view, String property) {
        // The view scales from its normal size up to 10% larger. REVERSE mode makes each 600 ms
        // run alternate between growing and shrinking, and INFINITE repeats it with no end. The
        // animator is not returned, so callers get no handle to stop it.
        ObjectAnimator pulse = ObjectAnimator.ofFloat(view, property, 1f, 1.1f);
        pulse.setDuration(600);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
    }

    public static void runLayoutAnimation(Context context, int animationRes, RecyclerView list) {
        // The layout animation is set first and then scheduled, so it plays on the list's next
        // layout pass.
        list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, animationRes));
        list.scheduleLayoutAnimation();
    }
}
