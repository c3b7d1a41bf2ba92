/*
 * Click listener that keeps one highlighted payment option in WebDetails. The one-element arrays
 * are mutable holders passed in by the caller, so listeners built with the same arrays share which
 * view and check image are currently selected.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.WebDetails;

import app.util.StringUtils;
import brinoria.tamilcalender.R;

public class WebPaymentOptionListener implements View.OnClickListener {
    public final WebDetails webDetails;
    public final View[] clickedViews;
    public final View[] selectedViews;
    public final ImageView[] clickedImages;
    public final ImageView checkImage;
    public final ImageView[] selectedImages;

    public WebPaymentOptionListener(WebDetails webDetails, View[] clickedViews, View[] selectedViews, ImageView[] clickedImages, ImageView checkImage, ImageView[] selectedImages) {
        this.webDetails = webDetails;
        this.clickedViews = clickedViews;
        this.selectedViews = selectedViews;
        this.clickedImages = clickedImages;
        this.checkImage = checkImage;
        this.selectedImages = selectedImages;
    }

    @Override
    public void onClick(View v) {
        clickedViews[0] = v;
        // The previously selected view, if any, gets the deselect_payment background before the
        // clicked view replaces it. On the first click there is nothing to clear.
        if (selectedViews[0] != null) {
            WebDetails.setViewBackgroundFromDetails(webDetails, R.drawable.deselect_payment, selectedViews[0]);
            selectedViews[0] = clickedViews[0];
        } else {
            selectedViews[0] = clickedViews[0];
        }

        clickedImages[0] = checkImage;
        // The old check image is reset to deselect_check in the same way before checkImage becomes
        // the selected one.
        if (selectedImages[0] != null) {
            selectedImages[0].setImageResource(R.drawable.deselect_check);
            selectedImages[0] = clickedImages[0];
        } else {
            selectedImages[0] = clickedImages[0];
        }
        // Example: with A selected, clicking B leaves A deselected and B selected. Clicking A
        // again resets it and then reselects it, so it stays highlighted.
        WebDetails.setViewBackgroundFromDetails(webDetails, R.drawable.select_payment, clickedViews[0]);
        clickedImages[0].setImageResource(R.drawable.select_check);
    }

}
