/*
 * Opens the phone dialer with a fixed number filled in. ACTION_DIAL only shows the number, so the
 * user must still press call, and no call permission is needed.
 */
package app.matrimony.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Filter_profile;

public final class FilterDialCallClickListener implements View.OnClickListener {
    public final Mat_Filter_profile fragment;

    public FilterDialCallClickListener(Mat_Filter_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:5550100100"));
        fragment.startActivity(callIntent);
    }
}
