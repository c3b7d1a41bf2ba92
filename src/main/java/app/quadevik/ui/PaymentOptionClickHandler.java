/*
 * Handles a click on a payment option so that only one option looks selected at a time. A click
 * restores the deselected background and check icon on the previously chosen view, then records
 * the clicked view and its check image as current. It then applies the selected background and
 * check icon to them. State lives in one-element arrays supplied by the caller.
 */
package app.quadevik.ui;

import android.view.View;
import android.widget.ImageView;

import app.util.StringUtils;

import brinoria.tamilcalender.R;

public class PaymentOptionClickHandler implements View.OnClickListener {
    public final PdfListAdapter host;

    /**
     * One-element arrays act as mutable cells: index 0 holds the current or last pick, and because
     * arrays are passed by reference, any other holder of the same arrays sees the change.
     */
    public final View[] selectedViews;
    public final View[] previousViews;

    public final ImageView[] selectedChecks;
    public final ImageView checkImage;
    public final ImageView[] previousChecks;

    public PaymentOptionClickHandler(PdfListAdapter host,
                                     View[] selectedViews,
                                     View[] previousViews,
                                     ImageView[] selectedChecks,
                                     ImageView checkImage,
                                     ImageView[] previousChecks) {
        this.host = host;
        this.selectedViews = selectedViews;
        this.previousViews = previousViews;
        this.selectedChecks = selectedChecks;
        this.checkImage = checkImage;
        this.previousChecks = previousChecks;
    }

    @Override
    public void onClick(View v) {
        selectedViews[0] = v;
        // On the first click previous is null, so nothing is deselected; clicking the same view
        // twice deselects it here and reselects it below.
        if (previousViews[0] != null) {
            StringUtils.setViewBackgroundRes(host.context,
                    R.drawable.deselect_payment,
                    previousViews[0]);
            previousViews[0] = selectedViews[0];
        } else {
            previousViews[0] = selectedViews[0];
        }

        selectedChecks[0] = checkImage;
        if (previousChecks[0] != null) {
            previousChecks[0].setImageResource(R.drawable.deselect_check);
            previousChecks[0] = selectedChecks[0];
        } else {
            previousChecks[0] = selectedChecks[0];
        }

        // Highlighting comes last, so a click on the already-selected option still ends up
        // highlighted.
        StringUtils.setViewBackgroundRes(host.context,
                R.drawable.select_payment,
                selectedViews[0]);
        selectedChecks[0].setImageResource(R.drawable.select_check);
    }
}
