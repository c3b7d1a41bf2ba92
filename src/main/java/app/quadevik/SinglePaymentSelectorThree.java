/*
 * Marks one payment row as chosen on a WebDetailsSingle screen by giving it the select background
 * and check image and resetting the previously chosen row. The four one-slot arrays are holders
 * the caller can pass to several listeners, so whichever listener runs last owns the selection.
 * The check image for this row is fixed at construction.
 */
package app.quadevik;

import android.view.View;
import android.widget.ImageView;

import com.brinoria.mirelia.WebDetailsSingle;

import app.util.StringUtils;

public class SinglePaymentSelectorThree implements View.OnClickListener {
    public final WebDetailsSingle pageActivity;
    public final View[] selectedViews;
    public final View[] previousViews;
    public final ImageView[] selectedChecks;
    public final ImageView selectedCheck;
    public final ImageView[] previousChecks;

    public SinglePaymentSelectorThree(WebDetailsSingle pageActivity, View[] selectedViews, View[] previousViews, ImageView[] selectedChecks, ImageView selectedCheck, ImageView[] previousChecks) {
        this.pageActivity = pageActivity;
        this.selectedViews = selectedViews;
        this.previousViews = previousViews;
        this.selectedChecks = selectedChecks;
        this.selectedCheck = selectedCheck;
        this.previousChecks = previousChecks;
    }

    @Override
    public void onClick(View v) {
        selectedViews[0] = v;
        // On the first pick previousViews is null, so nothing is reset; afterwards the old row is
        // passed to setViewBackgroundFromSingle with the deselect drawable, and the slot moves to
        // this row.
        if (previousViews[0] != null) {
            WebDetailsSingle.setViewBackgroundFromSingle(pageActivity,
                    brinoria.tamilcalender.R.drawable.deselect_payment, previousViews[0]);
            previousViews[0] = selectedViews[0];
        } else {
            previousViews[0] = selectedViews[0];
        }
        selectedChecks[0] = selectedCheck;
        // The check images follow the same swap: the old check is cleared, then the slot points at
        // this listener's check.
        if (previousChecks[0] != null) {
            previousChecks[0].setImageResource(brinoria.tamilcalender.R.drawable.deselect_check);
            previousChecks[0] = selectedChecks[0];
        } else {
            previousChecks[0] = selectedChecks[0];
        }

        // Selection is painted last, so a second tap on the same row deselects it and then
        // reselects it, leaving it marked.
        WebDetailsSingle.setViewBackgroundFromSingle(pageActivity,
                brinoria.tamilcalender.R.drawable.select_payment, selectedViews[0]);
        selectedChecks[0].setImageResource(brinoria.tamilcalender.R.drawable.select_check);
    }
}
