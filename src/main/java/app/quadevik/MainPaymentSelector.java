/*
 * Marks one payment row as chosen on a MainActivity screen by giving it the select background and
 * check image and resetting the row picked before. The one-slot arrays are holders the caller can
 * share across several listeners, so whichever listener runs last decides the chosen row.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.MainActivity;

import brinoria.tamilcalender.R;

public class MainPaymentSelector implements View.OnClickListener {
    public final MainActivity activity;
    public final View[] selectedViews;
    public final View[] previousViews;
    public final ImageView[] selectedChecks;
    public final ImageView selectedCheck;
    public final ImageView[] previousChecks;

    public MainPaymentSelector(MainActivity activity, View[] selectedViews, View[] previousViews, ImageView[] selectedChecks, ImageView selectedCheck, ImageView[] previousChecks) {
        this.activity = activity;
        this.selectedViews = selectedViews;
        this.previousViews = previousViews;
        this.selectedChecks = selectedChecks;
        this.selectedCheck = selectedCheck;
        this.previousChecks = previousChecks;
    }

    @Override
    public void onClick(View v) {
        selectedViews[0] = v;
        // On the first pick previousViews holds null, so nothing is reset; afterwards the old row
        // gets the deselect background and the slot moves to this row.
        if (previousViews[0] != null) {
            previousViews[0].setBackground(activity.getResources().getDrawable(R.drawable.deselect_payment));
            previousViews[0] = selectedViews[0];
        } else {
            previousViews[0] = selectedViews[0];
        }
        selectedChecks[0] = selectedCheck;
        // The check images follow the same pattern: the old check is cleared, then the slot moves
        // to this listener's check.
        if (previousChecks[0] != null) {
            previousChecks[0].setImageResource(R.drawable.deselect_check);
            previousChecks[0] = selectedChecks[0];
        } else {
            previousChecks[0] = selectedChecks[0];
        }

        // Selection is painted last, so tapping the same row twice deselects it and then reselects
        // it, leaving it marked.
        selectedViews[0].setBackground(activity.getResources().getDrawable(R.drawable.select_payment));
        selectedChecks[0].setImageResource(R.drawable.select_check);
    }
}
