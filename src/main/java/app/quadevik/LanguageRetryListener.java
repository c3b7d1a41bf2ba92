/*
 * Retries loading the language list when online; otherwise it shows a toast, hides the language
 * list and shows the no-network message layout in its place.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.Language_Activity;

import brinoria.tamilcalender.R;

public final class LanguageRetryListener implements View.OnClickListener {
    public final Language_Activity activity;

    @Override
    public final void onClick(View v) {
        Language_Activity activity = this.activity;
        if (QuadeVikUtils.isNetworkAvailable(activity)) {
            // Returning here keeps the offline layout from being shown once loading has been
            // started.
            activity.loadLanguages();
            return;
        }
        QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_text_pdf));
        activity.languageLayout.setVisibility(View.GONE);
        activity.messageText.setText(activity.getResources().getString(R.string.no_network_text_pdf));
        activity.checkInternetLayout.setVisibility(View.VISIBLE);
    }

    public LanguageRetryListener(Language_Activity activity) {
        this.activity = activity;
    }
}
