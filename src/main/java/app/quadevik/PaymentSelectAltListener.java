package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.WebDetails;

import brinoria.tamilcalender.R;

import app.util.StringUtils;

/**
 * Listener for selecting between alternative payment methods.
 * Handles background and icon updates for selected and deselected views.
 */
public class PaymentSelectAltListener implements View.OnClickListener {

    // --- Dependencies and State ---
    public final WebDetails details;
    /**
     * These one-element arrays are shared slots. Every option listener of one dialog must receive
     * the same arrays, or more than one option can appear selected.
     */
    public final View[] currentView;       // Currently selected view
    public final View[] previousView;      // Last selected view
    public final ImageView[] currentCheck; // Currently selected check icon
    public final ImageView checkImage;     // Check icon of this listener's payment option
    public final ImageView[] previousCheck;// Check icon for the last selected view

    /**
     * Constructor to initialize the listener with current and previous views and check icons.
     */
    public PaymentSelectAltListener(
            WebDetails details,
            View[] currentView,
            View[] previousView,
            ImageView[] currentCheck,
            ImageView checkImage,
            ImageView[] previousCheck
    ) {
        this.details = details;
        this.currentView = currentView;
        this.previousView = previousView;
        this.currentCheck = currentCheck;
        this.checkImage = checkImage;
        this.previousCheck = previousCheck;
    }

    /**
     * Handles click events for payment method views.
     * Updates backgrounds and check icons to reflect the selection.
     */
    @Override
    public void onClick(View v) {
        // Update the current selected view
        this.currentView[0] = v;

        // Update previous view and deselect its background if present
        if (this.previousView[0] != null) {
            // The old view is deselected before the new one is styled. If it is the same view, it
            // ends up selected.
            WebDetails.setViewBackgroundFromDetails(details, R.drawable.deselect_payment, this.previousView[0]);
            this.previousView[0] = this.currentView[0];
        } else {
            // First click: nothing was selected before, so only the slot is filled.
            this.previousView[0] = this.currentView[0];
        }

        // Point the current check icon at this option's icon
        this.currentCheck[0] = this.checkImage;

        // Update previous check icon and deselect its icon if present
        if (this.previousCheck[0] != null) {
            // The same ordering applies to the icon: deselect_check first, then select_check is
            // applied below.
            this.previousCheck[0].setImageResource(R.drawable.deselect_check);
            this.previousCheck[0] = this.currentCheck[0];
        } else {
            this.previousCheck[0] = this.currentCheck[0];
        }

        // Set selection background and check icon for the newly selected view
        WebDetails.setViewBackgroundFromDetails(details, R.drawable.select_payment, this.currentView[0]);
        this.currentCheck[0].setImageResource(R.drawable.select_check);
    }
}
