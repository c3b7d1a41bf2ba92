/*
 * Click handler that makes the tapped row the only highlighted payment choice by swapping its
 * background to the select drawable and its check icon to the selected image. The row and icon go
 * into slot 0 of arrays that the dialog shares among all its row listeners. The previous pick is
 * stored the same way, so the next click knows what to clear.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.MainActivity;

import brinoria.tamilcalender.R;

public class OtherPaySelectListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View[] currentViews;
    public final View[] previousViews;
    public final ImageView[] currentChecks;
    public final ImageView checkView;
    public final ImageView[] previousChecks;

    public OtherPaySelectListener(MainActivity activity, View[] views, View[] previous, ImageView[] current, ImageView check, ImageView[] previousCheck) {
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
            previousViews[0].setBackground(activity.getResources().getDrawable(R.drawable.deselect_payment));
            previousViews[0] = currentViews[0];
        } else {
            previousViews[0] = currentViews[0];
        }

        // After this step, the previous and current slots both point at this row's icon, ready for
        // the next click to deselect it.
        currentChecks[0]=checkView;
        if (previousChecks[0] != null) {
            previousChecks[0].setImageResource(R.drawable.deselect_check);
            previousChecks[0] = currentChecks[0];
        } else {
            previousChecks[0] = currentChecks[0];
        }

        currentViews[0].setBackground(activity.getResources().getDrawable(R.drawable.select_payment));
        currentChecks[0].setImageResource(R.drawable.select_check);
    }
}
