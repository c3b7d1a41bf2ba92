/*
 * Opens the language selection screen from the PDF book list, with the extra "from" set to "home",
 * but only when the network is available; otherwise it shows a no-network toast.
 */
package app.quadevik;

import android.content.Intent;
import android.view.View;

import com.brinoria.mirelia.Language_Activity;

import brinoria.tamilcalender.R;

public final class LanguageClickListener implements View.OnClickListener {
    public final PdfBookListFragment fragment;

    public LanguageClickListener(PdfBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PdfBookListFragment fragment = this.fragment;
        if (!QuadeVikUtils.isNetworkAvailable(fragment.getActivity())) {
            QuadeVikUtils.showToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.no_network_pdf));
        } else {
            // The "click_lang" preference is written before the activity starts, so it is already
            // stored when Language_Activity opens.
            fragment.prefs.putString3(fragment.getActivity(), "click_lang", "yes");
            fragment.startActivity(new Intent(fragment.getActivity(), Language_Activity.class).putExtra("from", "home"));
        }
    }
}
