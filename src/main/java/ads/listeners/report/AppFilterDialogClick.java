/*
 * Marks the first of three tabs as selected in the app report and opens the fragment's filter
 * dialog. The first tab gets a #4d47e9 background with white text, and the other two get a white
 * background with #4d47e9 text.
 */
package ads.listeners.report;

import android.view.View;
import android.widget.TextView;

import brinoria.localads_lib.Fragment.Fragment_app_report;

public final class AppFilterDialogClick implements View.OnClickListener {

    public final Fragment_app_report fragment;
    public final TextView firstTab;
    public final TextView secondTab;
    public final TextView thirdTab;

    public AppFilterDialogClick(Fragment_app_report fragment, TextView firstTab,
                                TextView secondTab, TextView thirdTab) {
        this.fragment = fragment;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

    @Override
    public final void onClick(View v) {
        // The same two colours are swapped between background and text, so selected and unselected
        // tabs look like mirror images.
        firstTab.setBackgroundColor(android.graphics.Color.parseColor("#4d47e9"));
        firstTab.setTextColor(android.graphics.Color.WHITE);
        secondTab.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
        secondTab.setTextColor(android.graphics.Color.parseColor("#4d47e9"));
        thirdTab.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
        thirdTab.setTextColor(android.graphics.Color.parseColor("#4d47e9"));
        // Styling is applied before filter_dia runs, so the first tab already shows as selected
        // while the dialog is open.
        fragment.filter_dia();
    }
}
