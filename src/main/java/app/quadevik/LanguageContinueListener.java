/*
 * Continues from the language screen when online. If fromScreen is null or empty, it clears
 * view_pdf and opens MainProductView. Otherwise it copies the pending Language1/Language_id1
 * choice into Language/Language_id and sets the lang_set_load flag. Either way the screen then
 * finishes.
 */
package app.quadevik;

import android.content.Intent;
import android.view.View;

import com.brinoria.mirelia.Language_Activity;
import com.brinoria.mirelia.MainProductView;

import brinoria.tamilcalender.R;

public final class LanguageContinueListener implements View.OnClickListener {
    public final Language_Activity activity;

    @Override
    public final void onClick(View v) {
        Language_Activity activity = this.activity;
        if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_text_pdf));
            return;
        }
        if (activity.fromScreen == null || activity.fromScreen.equals("")) {
            activity.prefs.putString3(activity, "view_pdf", "");
            activity.startActivity(new Intent(activity, MainProductView.class));
        } else {
            activity.prefs.putString3(activity, "lang_set_load", "onload");
            // Prefixing with an empty string means a null stored value is saved as the text "null"
            // rather than as null.
            activity.prefs.putString3(activity, "Language", "" + activity.prefs.getString3(activity, "Language1"));
            activity.prefs.putString3(activity, "Language_id", "" + activity.prefs.getString3(activity, "Language_id1"));
        }
        activity.finish();
    }

    public LanguageContinueListener(Language_Activity activity) {
        this.activity = activity;
    }
}
