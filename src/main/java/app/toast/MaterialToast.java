/*
 * Builds custom toasts from mat_toast_layout: a frame background that may be tinted, an optional
 * icon, and text styled from the class's static settings. The static fields act as global
 * configuration shared by every caller, and currentToast tracks the last toast made while
 * singleToast is on. makeDefaultToast and makeDurationToast go through makeColoredToast, which
 * fills in resource colors and ends in makeToast. Toasts are returned, not shown; the caller must
 * call show().
 */
package app.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import brinoria.matrimony_lib.R;

public class MaterialToast {
    public static final Typeface CONDENSED_TYPEFACE = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    public static boolean applyIconTint = true;
    public static Toast currentToast = null;
    public static Typeface typeface = CONDENSED_TYPEFACE;
    public static int textSize = 16;
    public static boolean singleToast = true;

    public static Toast makeToast(Context context, CharSequence message, Drawable icon, int bgColor, int textColor, int toastDuration, boolean withIcon, boolean shouldTint) {

        // This toast is made only to carry the duration; its default view is replaced by setView
        // below.
        Toast toast = Toast.makeText(context, "", toastDuration);

        View toastLayout =
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mat_toast_layout, null);

        ImageView icons = (ImageView) toastLayout.findViewById(R.id.toast_icon);

        TextView text = (TextView) toastLayout.findViewById(R.id.toast_text);


        Drawable drawable;
        if (shouldTint) {
            // With tinting on, the frame must be a nine-patch or this cast throws
            // ClassCastException; SRC_IN paints bgColor over the frame's opaque pixels, keeping
            // its shape.
            drawable = (NinePatchDrawable) androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.mat_toast_frame);
            drawable.setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
        } else {
            drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.mat_toast_frame);
        }

        toastLayout.setBackground(drawable);

        if (withIcon) {
            if (icon != null) {
                if (applyIconTint) {
                    // The icon takes the text color so both match; with applyIconTint false it
                    // keeps its own colors.
                    icon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                }
                icons.setBackground(icon);
            } else {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
        } else {
            icons.setVisibility(View.GONE);
        }

        text.setText(message);
        text.setTextColor(textColor);
        text.setTypeface(typeface);
        // textSize is read as sp, so the default 16 scales with the user's font size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);



            toast.setView(toastLayout);


        // When singleToast is true, the previous toast is cancelled and this one is remembered.
        // When it is false, toasts are not tracked.
        if (singleToast) {
            if (currentToast != null)
                currentToast.cancel();

            currentToast = toast;
        }

        return toast;
    }
    public static Toast makeColoredToast(Context context, CharSequence message, int duration, Drawable icon, boolean withIcon) {
        // Always tints, using the normalColor background and defaultTextColor text resources.
        return makeToast(context, message, icon, androidx.core.content.ContextCompat.getColor(context, R.color.normalColor), androidx.core.content.ContextCompat.getColor(context, R.color.defaultTextColor), duration, withIcon, true);
    }
    public static Toast makeDefaultToast(Context context, CharSequence message) {
        // Short duration and no icon, so passing null for the icon is allowed here.
        return makeColoredToast(context, message, Toast.LENGTH_SHORT, null, false);
    }
    public static Toast makeDurationToast(Context context, CharSequence message, int duration) {
        return makeColoredToast(context, message, duration, null, false);
    }

}
