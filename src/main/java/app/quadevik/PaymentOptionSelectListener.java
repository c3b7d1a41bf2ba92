/*
 * Marks one payment option row as chosen on a single-item detail screen. The holder arrays are
 * shared by all option listeners of one dialog. Each click stores the tapped row and its check
 * image, resets the background and check image of the row chosen before, and then draws the new
 * row as selected.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.WebDetailsSingle;

import app.util.StringUtils;
import brinoria.tamilcalender.R;

public class PaymentOptionSelectListener implements View.OnClickListener {
    public final WebDetailsSingle activity;
    public final View[] selectedViews;
    public final View[] previousViews;
    public final ImageView[] checkImages;
    public final ImageView checkImage;
    public final ImageView[] previousCheckImages;

    public PaymentOptionSelectListener(WebDetailsSingle activity, View[] selectedViews, View[] previousViews, ImageView[] checkImages, ImageView checkImage, ImageView[] previousCheckImages) {
        this.activity = activity;
        this.selectedViews = selectedViews;
        this.previousViews = previousViews;
        this.checkImages = checkImages;
        this.checkImage = checkImage;
        this.previousCheckImages = previousCheckImages;
    }

    @Override
    public void onClick(View v) {
        this.selectedViews[0] = v;
        // On the first click there is no previous row, so nothing is reset. Either way the tapped
        // row becomes the previous one for the next click.
        if (this.previousViews[0] != null) {
            WebDetailsSingle.setViewBackgroundFromSingle(this.activity, R.drawable.deselect_payment, this.previousViews[0]);
            this.previousViews[0] = this.selectedViews[0];
        } else {
            this.previousViews[0] = this.selectedViews[0];
        }
        this.checkImages[0] = this.checkImage;
        // Check images follow the same swap: after tapping A then B, A shows deselect_check and B
        // shows select_check.
        if (this.previousCheckImages[0] != null) {
            this.previousCheckImages[0].setImageResource(R.drawable.deselect_check);
            this.previousCheckImages[0] = this.checkImages[0];
        } else {
            this.previousCheckImages[0] = this.checkImages[0];
        }
        // The selected drawables are applied last, so if the same row is tapped twice it is first
        // reset and then selected again, ending up selected.
        WebDetailsSingle.setViewBackgroundFromSingle(this.activity, R.drawable.select_payment, this.selectedViews[0]);
        this.checkImages[0].setImageResource(R.drawable.select_check);
    }
}
