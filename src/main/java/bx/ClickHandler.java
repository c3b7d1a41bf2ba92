package bx;

import android.view.View;

import app.quadevik.QuadeVikUtils;

import brinoria.pdf.store.library.Language_Activity;
import brinoria.tamilcalender.R;

/** Retry on the PDF store copy's language screen: online it loads the languages again, offline it shows the no-network message. */
public final class ClickHandler implements View.OnClickListener {
    private final Language_Activity activity;

    public ClickHandler(Language_Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (QuadeVikUtils.isNetworkAvailable(activity)) {
            activity.loadLanguages();
            return;
        }
        QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_text_pdf));
        activity.lang_lay.setVisibility(View.GONE);
        activity.in_txt.setText(activity.getResources().getString(R.string.no_network_text_pdf));
        activity.check_internet.setVisibility(View.VISIBLE);
    }
}
