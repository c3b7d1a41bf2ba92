/*
 * Click listener for WebDetails payment options that moves the highlight to the clicked view and
 * its checkImage. The selection lives in one-element arrays supplied by the caller. Listeners
 * given the same arrays share one current choice, and the earlier choice is reset when another is
 * clicked.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.WebDetails;

import app.util.StringUtils;
import brinoria.tamilcalender.R;

public class WebPaymentOptionSelector implements View.OnClickListener {
    public final WebDetails webDetails;
    public final View[] clickedViews;
    public final View[] selectedViews;
    public final ImageView[] clickedImages;
    public final ImageView checkImage;
    public final ImageView[] selectedImages;

    public WebPaymentOptionSelector(WebDetails webDetails, View[] clickedViews, View[] selectedViews, ImageView[] clickedImages, ImageView checkImage, ImageView[] selectedImages) {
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
        // On the first click, selectedViews[0] is null and nothing is reset. Later clicks give the
        // old view the deselect_payment background.
        if (selectedViews[0] != null) {
            WebDetails.setViewBackgroundFromDetails(webDetails, R.drawable.deselect_payment, selectedViews[0]);
            selectedViews[0] = clickedViews[0];
        } else {
            selectedViews[0] = clickedViews[0];
        }
        clickedImages[0] = checkImage;
        // The old check image, when one exists, is reset to deselect_check before checkImage
        // replaces it.
        if (selectedImages[0] != null) {
            selectedImages[0].setImageResource(R.drawable.deselect_check);
            selectedImages[0] = clickedImages[0];
        } else {
            selectedImages[0] = clickedImages[0];
        }
        // Selected drawables are applied last, so re-clicking the current option, whose reset just
        // ran, still ends highlighted.
        WebDetails.setViewBackgroundFromDetails(webDetails, R.drawable.select_payment, clickedViews[0]);
        clickedImages[0].setImageResource(R.drawable.select_check);
    }
}
