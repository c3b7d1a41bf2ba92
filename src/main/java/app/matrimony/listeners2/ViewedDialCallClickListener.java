/*
 * Click handler on the viewed-profiles screen that opens the dialer with a fixed number already
 * entered. The user still has to start the call, so no call permission is required.
 */
package app.matrimony.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_profile;

public final class ViewedDialCallClickListener implements View.OnClickListener {
    public final Mat_Viewed_profile fragment;
    public ViewedDialCallClickListener(Mat_Viewed_profile fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:5550100100"));
        fragment.startActivity(callIntent);
    }
}
