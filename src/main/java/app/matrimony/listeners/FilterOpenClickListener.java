/*
 * Click handler that opens the Mat_Filter screen from Mat_Match_List only when Mat_Utils reports
 * network access. Otherwise it shows a colored MaterialToast and does not navigate.
 */
package app.matrimony.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import brinoria.matrimony_lib.Mat_Filter;
import brinoria.matrimony_lib.Mat_Match_List;
import brinoria.matrimony_lib.Mat_Utils;

public final class FilterOpenClickListener implements View.OnClickListener {

    public final Mat_Match_List activity;

    public FilterOpenClickListener(Mat_Match_List activity) {
        this.activity = activity;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        // Only Activity methods are used below, so the Mat_Match_List reference is held here as a
        // plain Activity.
        Activity activity = this.activity;

        if (Mat_Utils.isNetworkAvailable(activity)) {
            activity.startActivity(new Intent(activity, Mat_Filter.class));
        } else {
            app.toast.MaterialToast.makeColoredToast(activity, "இணைய இணைப்பை சரிபார்க்கவும்", Toast.LENGTH_SHORT, null, false).show();
        }
    }
}
