/*
 * Click listener for one payment option that marks the clicked view and its check icon as selected
 * and reverts the previously selected pair to the deselected drawables. The one-element arrays act
 * as shared cells, so every listener built with the same arrays sees and updates one common
 * selection.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.WebDetails;

import brinoria.tamilcalender.R;

import app.util.StringUtils;

public class PaymentSelectListener implements View.OnClickListener {
    public final WebDetails details;
    public final View[] currentView;
    public final View[] previousView;
    public final ImageView[] currentCheck;
    public final ImageView checkImage;
    public final ImageView[] previousCheck;

    public PaymentSelectListener(WebDetails details, View[] currentView, View[] previousView, ImageView[] currentCheck, ImageView checkImage, ImageView[] previousCheck) {
        this.details = details;
        this.currentView = currentView;
        this.previousView = previousView;
        this.currentCheck = currentCheck;
        this.checkImage = checkImage;
        this.previousCheck = previousCheck;
    }

    @Override
    public void onClick(View v) {
        currentView[0] = v;
        // On the first click there is nothing to deselect; in both branches the clicked view
        // becomes the one to deselect on the next click.
        if (previousView[0] != null) {
            WebDetails.setViewBackgroundFromDetails(details, R.drawable.deselect_payment, previousView[0]);
            previousView[0] = currentView[0];
        } else {
            previousView[0] = currentView[0];
        }
        currentCheck[0] = checkImage;

        if (previousCheck[0] != null) {
            previousCheck[0].setImageResource(R.drawable.deselect_check);
            previousCheck[0] = currentCheck[0];
        } else {
            previousCheck[0] = currentCheck[0];
        }
        // Selection styling is applied last, so clicking the same option twice first deselects it
        // and then reselects it, leaving it selected.
        WebDetails.setViewBackgroundFromDetails(details, R.drawable.select_payment, currentView[0]);
        currentCheck[0].setImageResource(R.drawable.select_check);

    }
}
