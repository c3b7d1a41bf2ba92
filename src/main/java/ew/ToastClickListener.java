package ew;

import android.content.Intent;
import android.view.View;

import app.quadevik.QuadeVikUtils;

import brinoria.pdf.store.library.Language_Activity;
import brinoria.tamilcalender.R;

import com.brinoria.mirelia.MainProductView;

/**
 * Continue on the PDF store copy's language screen. Offline only a toast. Opened with no "from",
 * it opens the store; else it makes the picked language (Language1, Language_id1) the store's
 * language and asks its caller to reload. Both close the screen.
 */
public final class ToastClickListener implements View.OnClickListener {
    private final Language_Activity activity;

    public ToastClickListener(Language_Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_text_pdf));
            return;
        }
        if (activity.from == null || activity.from.equals("")) {
            activity.prefs.putString3(activity, "view_pdf", "");
            activity.startActivity(new Intent(activity, MainProductView.class));
        } else {
            activity.prefs.putString3(activity, "lang_set_load", "onload");
            activity.prefs.putString3(activity, "Language", "" + activity.prefs.getString3(activity, "Language1"));
            activity.prefs.putString3(activity, "Language_id", "" + activity.prefs.getString3(activity, "Language_id1"));
        }
        activity.finish();
    }
}
