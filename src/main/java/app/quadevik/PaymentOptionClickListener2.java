/*
 * Marks one payment option as selected in a WebDetails payment dialog. Several listeners share the
 * same one-element arrays: currentView and currentCheck get the tapped row and its check image,
 * while previousView and previousCheck hold the last selected ones. Each click restyles the
 * previous row and check as deselected and the new ones as selected, so only the latest choice
 * looks selected.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.WebDetails;

import app.util.StringUtils;

import brinoria.tamilcalender.R;

public class PaymentOptionClickListener2 implements View.OnClickListener {
    public final WebDetails details;
    public final View[] currentView;
    public final View[] previousView;
    public final ImageView[] currentCheck;
    public final ImageView checkView;
    public final ImageView[] previousCheck;

    /**
     * Arguments are assigned by position, whatever their names: the second becomes currentView,
     * the third previousView, the fourth currentCheck and the sixth previousCheck.
     */
    public PaymentOptionClickListener2(WebDetails details, View[] selectedViews, View[] currentViews, ImageView[] checkImages, ImageView rawCheck, ImageView[] currentCheckImages) {
        this.details = details;
        this.currentView = selectedViews;
        this.previousView = currentViews;
        this.currentCheck = checkImages;
        this.checkView = rawCheck;
        this.previousCheck = currentCheckImages;
    }

    @Override
    public void onClick(View v) {
        this.currentView[0] = v;
        // On the first click previousView holds null, so nothing is deselected. In both branches
        // previousView ends up holding the tapped row.
        if (this.previousView[0] != null) {
            View previous = this.previousView[0];
            WebDetails.setViewBackgroundFromDetails(this.details, R.drawable.deselect_payment, previous);
            this.previousView[0] = this.currentView[0];
        } else {
            this.previousView[0] = this.currentView[0];
        }

        this.currentCheck[0] = this.checkView;
        if (this.previousCheck[0] != null) {
            this.previousCheck[0].setImageResource(R.drawable.deselect_check);
            this.previousCheck[0] = this.currentCheck[0];
        } else {
            this.previousCheck[0] = this.currentCheck[0];
        }

        // Tapping the row that is already selected deselects it above and reselects it here, so it
        // ends up selected.
        View current = this.currentView[0];
        WebDetails.setViewBackgroundFromDetails(this.details, R.drawable.select_payment, current);
        this.currentCheck[0].setImageResource(R.drawable.select_check);
    }
}
