/*
 * Click handler for one payment option on a WebDetails screen: it marks the clicked view and this
 * listener's icon as selected and reverts the ones chosen before. The current and previous views
 * and icons sit in one-element arrays, so several listeners can share the same slots. After each
 * click the previous slots hold the just-selected objects, ready to be reverted by the next click.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.WebDetails;

import app.util.StringUtils;
import brinoria.tamilcalender.R;

public class PaymentOptionSelector implements View.OnClickListener {
    public final WebDetails details;
    public final View[] previousOption;
    public final View[] selectedOption;
    public final ImageView selectedIcon;
    public final ImageView[] previousIcons;
    public final ImageView[] selectedIcons;

    public PaymentOptionSelector(WebDetails details, View[] selectedOption, View[] previousOption, 
                                 ImageView[] selectedIcons, ImageView selectedIcon, ImageView[] previousIcons) {
        this.details = details;
        this.selectedOption = selectedOption;
        this.previousOption = previousOption;
        this.selectedIcons = selectedIcons;
        this.selectedIcon = selectedIcon;
        this.previousIcons = previousIcons;
    }

    @Override
    public void onClick(View v) {
        // The view comes from the click, while the icon is fixed per listener, so the view and
        // icon must be paired when listeners are attached.
        selectedOption[0] = v;
        // On the first click nothing has been selected, so there is nothing to revert. Clicking
        // the same option twice reverts it and then selects it again below, so it ends up
        // selected.
        if (previousOption[0] != null) {
            WebDetails.setViewBackgroundFromDetails(details, R.drawable.deselect_payment, previousOption[0]);
            previousOption[0] = selectedOption[0];
        } else {
            previousOption[0] = selectedOption[0];
        }
        selectedIcons[0] = selectedIcon;
        if (previousIcons[0] != null) {
            previousIcons[0].setImageResource(R.drawable.deselect_check);
            previousIcons[0] = selectedIcons[0];
        } else {
            previousIcons[0] = selectedIcons[0];
        }
        // Selection is drawn last, after any revert, so a repeated click on one option leaves it
        // shown as selected.
        WebDetails.setViewBackgroundFromDetails(details, R.drawable.select_payment, selectedOption[0]);
        selectedIcons[0].setImageResource(R.drawable.select_check);
    }
}
