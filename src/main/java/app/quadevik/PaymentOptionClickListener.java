/*
 * Tracks a single chosen payment row across several listener instances that share the same
 * one-element slot arrays. On each tap the row and icon remembered from the last tap get the
 * deselected background and check image. The tapped row and this listener's icon then become both
 * the current and the remembered selection, and they receive the selected drawables last.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.WebDetails;

import brinoria.tamilcalender.R;

import app.util.StringUtils;

public class PaymentOptionClickListener implements View.OnClickListener {
    public final WebDetails details;
    public final View[] viewSlots;
    public final View[] previousViewSlots;
    public final ImageView[] iconSlots;
    public final ImageView icon;
    public final ImageView[] previousIconSlots;

    public PaymentOptionClickListener(WebDetails webDetails, View[] views, View[] p, ImageView[] i, ImageView img, ImageView[] pi) {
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
        // Tapping the already selected row deselects it here and reselects it at the end, so the
        // selection does not change.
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
