/*
 * Starts an ACTION_DIAL intent from the viewed-profile fragment, which opens the dialer with the
 * number filled in but places no call. A listener built without a fragment fails with
 * NullPointerException before the intent is built.
 */
package app.matrimony.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import brinoria.matrimony_lib.Fragments.Mat_Viewed_by_me_profile;

public final class ViewedProfileCallClickListener implements View.OnClickListener {
    public final Mat_Viewed_by_me_profile fragment;

    public ViewedProfileCallClickListener(Mat_Viewed_by_me_profile fragment) {
        this.fragment = fragment;
    }

    @Override
    // Opens the dialer with the support number
    public void onClick(View v) {
        Mat_Viewed_by_me_profile fragment = this.fragment;
        Objects.requireNonNull(fragment);
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.setData(Uri.parse("tel:5550100100"));
        fragment.startActivity(dial);
    }
}
