/*
 * Handles taps on one payment row of the WebDetailsSingle screen by clearing the previous row's
 * selected look and giving it to the tapped row. Shared one-element arrays carry the current and
 * previous row and check icon between this listener and its siblings. The previous slots are null
 * before the first tap, and in that case nothing is cleared.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import app.util.StringUtils;

import com.brinoria.mirelia.WebDetailsSingle;

import brinoria.tamilcalender.R;

public class SingleOtherPaySelectListener implements View.OnClickListener {
    public final WebDetailsSingle activity;
    public final View[] currentViews;
    public final View[] previousViews;
    public final ImageView[] currentChecks;
    public final ImageView checkView;
    public final ImageView[] previousChecks;

    public SingleOtherPaySelectListener(WebDetailsSingle activity, View[] views, View[] previous, ImageView[] current, ImageView check, ImageView[] previousCheck) {
        this.activity = activity;
        this.currentViews = views;
        this.previousViews = previous;
        this.currentChecks = current;
        this.checkView = check;
        this.previousChecks = previousCheck;
    }

    @Override
    public void onClick(View view) {
        currentViews[0]=view;
        if (previousViews[0] != null) {
            WebDetailsSingle.setViewBackgroundFromSingle(activity,R.drawable.deselect_payment,previousViews[0]);
            previousViews[0] = currentViews[0];
        } else {
            previousViews[0] = currentViews[0];
        }

        // The icon stored here is the one passed at construction, not one derived from the clicked
        // view.
        currentChecks[0]=checkView;
        if (previousChecks[0] != null) {
            previousChecks[0].setImageResource(R.drawable.deselect_check);
            previousChecks[0] = currentChecks[0];
        } else {
            previousChecks[0] = currentChecks[0];
        }

		WebDetailsSingle.setViewBackgroundFromSingle(activity,R.drawable.select_payment,currentViews[0]);
        currentChecks[0].setImageResource(R.drawable.select_check);
    }
}
