/*
 * Marks one payment option as chosen when its row is tapped, so that only one row is highlighted
 * and only one icon is checked at a time. Listeners for different rows share the same one-element
 * arrays. Each click first un-highlights the row and icon chosen by the previous click, then
 * records itself as both current and previous, and finally applies the selected background and
 * check image to its own row and icon.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import app.util.StringUtils;

import com.brinoria.mirelia.WebDetails;

import brinoria.tamilcalender.R;

public class PaymentMethodClickListener implements View.OnClickListener {
    public final WebDetails details;
    public final View[] viewSlots;
    public final View[] previousViewSlots;
    public final ImageView[] iconSlots;
    public final ImageView icon;
    public final ImageView[] previousIconSlots;

    public PaymentMethodClickListener(WebDetails webDetails, View[] views, View[] p, ImageView[] i, ImageView img, ImageView[] pi) {
        details = webDetails;
        viewSlots = views;
        previousViewSlots = p;
        iconSlots = i;
        icon = img;
        previousIconSlots = pi;
    }

    @Override
    public void onClick(View view) {
        viewSlots[0] = view;
        // If the previous row is the one just tapped, it is deselected here and then reselected at
        // the end, so it stays highlighted.
        if (previousViewSlots[0] != null) {
            View previousView = previousViewSlots[0];
            WebDetails.setViewBackgroundFromDetails(details, R.drawable.deselect_payment, previousView);
            previousViewSlots[0] = viewSlots[0];
        } else {
            previousViewSlots[0] = viewSlots[0];
        }
        iconSlots[0] = icon;
        if (previousIconSlots[0] != null) {
            previousIconSlots[0].setImageResource(R.drawable.deselect_check);
            previousIconSlots[0] = iconSlots[0];
        } else {
            previousIconSlots[0] = iconSlots[0];
        }
        View selectedView = viewSlots[0];
        WebDetails.setViewBackgroundFromDetails(details, R.drawable.select_payment, selectedView);
        iconSlots[0].setImageResource(R.drawable.select_check);
    }

}
