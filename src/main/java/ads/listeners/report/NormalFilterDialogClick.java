/*
 * Marks the first of three tabs as selected in the normal report, then opens that fragment's
 * filter dialog. The first tab gets a #4d47e9 background with white text, and the second and third
 * get white with #4d47e9 text.
 */
package ads.listeners.report;

import android.view.View;
import android.widget.TextView;

import brinoria.localads_lib.Fragment.Fragment_Normal_report;

public final class NormalFilterDialogClick implements View.OnClickListener {

    public final Fragment_Normal_report fragment;
    public final TextView firstTab;
    public final TextView secondTab;
    public final TextView thirdTab;

    public NormalFilterDialogClick(Fragment_Normal_report fragment, TextView firstTab,
                                   TextView secondTab, TextView thirdTab) {
        this.fragment = fragment;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

    @Override
    public final void onClick(View v) {
        // The selected look is the two colours of the unselected tabs swapped between background
        // and text.
        firstTab.setBackgroundColor(android.graphics.Color.parseColor("#4d47e9"));
        firstTab.setTextColor(android.graphics.Color.WHITE);
        secondTab.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
        secondTab.setTextColor(android.graphics.Color.parseColor("#4d47e9"));
        thirdTab.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
        thirdTab.setTextColor(android.graphics.Color.parseColor("#4d47e9"));
        // filter_dia is called after the tab colours change, so the first tab appears selected
        // while the dialog shows.
        fragment.filter_dia();
    }
}
