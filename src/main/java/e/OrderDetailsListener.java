package e;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.calendar.services.library.activity.CalendarServiceNumberReg;
import ol.AppConfig;
import brinoria.calendar.services.library.activity.CalendarServiceHomePage;

/**
 * The info dialog's first button: on the registration page (regClick 0) it starts the registration,
 * as the add button does; on the contact page it opens the dialer with the support number.
 */
public class OrderDetailsListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int regClick;
    public final CalendarServiceHomePage activity;

    public OrderDetailsListener(Dialog dialog, int regClick, CalendarServiceHomePage activity) {
        this.dialog = dialog;
        this.regClick = regClick;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (regClick != 0) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig.phoneNumber)));
            return;
        }
        PreferenceStore prefs = activity.getPrefsHelper();
        prefs.putString(activity, "prigi_modes" + prefs.getString(activity, "sytaria_type"), "register");
        if (CalendarUtils.isNetworkConnected(activity)) {
            activity.startActivity(new Intent(activity, CalendarServiceNumberReg.class));
        } else {
            CalendarUtils.showToast(activity, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
